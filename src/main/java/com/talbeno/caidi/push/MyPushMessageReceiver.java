package com.talbeno.caidi.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.activity.MessageActivity;
import com.talbeno.caidi.activity.MyOrderDetailActivity;
import com.talbeno.caidi.entity.BindDeviceParams;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.util.CommonUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Push消息处理receiver。
 */
public class MyPushMessageReceiver extends PushMessageReceiver {

    /**
     * One shared mapper is used for every notification click.
     */
    private static ObjectMapper objectMapper = new ObjectMapper();

    /**
     * 绑定结果回调。
     */
    @Override
    public void onBind(Context context, int errorCode, String appid,
                       String userId, String channelId, String requestId) {
        String responseString = "onBind errorCode=" + errorCode + " appid="
                + appid + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId;
        Log.d("PUSH", responseString);

        // 绑定成功后将用户和通道号上报服务器
        if (errorCode == 0) {
            RPCRequest request = new RPCRequest();
            request.setSequence(UUID.randomUUID().toString());
            BindDeviceParams params = new BindDeviceParams();
            // If no user is logged in, customer id 0 is reported.
            long mid = CaidiApplication.getInstance().mUser == null ? 0 : CaidiApplication.getInstance().mUser.getCustomerId();
            try {
                request.setData(new Object[]{mid, channelId});
            }catch (Exception e){
                e.printStackTrace();
                CaidiApplication.getInstance().showToast("请稍后重试.");
                return;
            }
            int result = CaidiApplication.getInstance().sendRpcRequest(request, null, RequestType.SECONDTEST, RequestMethod.bindDevice);
        }
    }

    /**
     * 接收透传消息的函数。
     *
     * @param context             上下文
     * @param message             推送的消息
     * @param customContentString 自定义内容
     */
    @Override
    public void onMessage(Context context, String message,
                          String customContentString) {
        String messageString = "透传消息 message=\"" + message
                + "\" customContentString=" + customContentString;
        Log.d("PUSH", messageString);
    }

    /**
     * 接收通知到达的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent="
                + customContentString;
        Log.d("PUSH", notifyString);
        // The unread count lives in the application object. The local MESSAGE_ACTION broadcast
        // lets registered screens refresh from it.
        CaidiApplication.getInstance().messageNum += 1;
        Intent it = new Intent();
        it.setAction(BroadAction.MESSAGE_ACTION);
        CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(it);
    }

    /**
     * 接收通知点击的函数。
     *
     * @param context             上下文
     * @param title               推送的通知的标题
     * @param description         推送的通知的描述
     * @param customContentString 自定义内容
     */
    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContentString) {
        String notifyString = "通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContentString;
        Log.d("PUSH", notifyString);

        // 自定义内容中type为1时打开订单详情，否则打开消息列表
        int type = 0;
        // These defaults are kept when the custom content is empty or fails to parse, and they
        // lead to the message list.
        String attachment = "";
        if (CommonUtils.isEmpty(customContentString)) {
        }else{
            try {
                // The custom content is expected to be a JSON object with an integer "type" and a
                // string "attachment". When type is 1, attachment is passed on as the order
                // number.
                Map map = objectMapper.readValue(customContentString, Map.class);
                type = (Integer) map.get("type");
                attachment = (String) map.get("attachment");
            } catch (IOException e) {
            }
        }
        if(type == 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.putExtra("orderNum", attachment);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the activity is started from the application context,
            // outside any activity. CLEAR_TOP brings an existing instance to the front instead of
            // stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context.getApplicationContext(), MyOrderDetailActivity.class);
            context.getApplicationContext().startActivity(intent);
        }else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(context.getApplicationContext(), MessageActivity.class);
            context.getApplicationContext().startActivity(intent);
        }
    }

    /**
     * setTags() 的回调函数。
     */
    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onSetTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d("PUSH", responseString);
    }

    /**
     * delTags() 的回调函数。
     */
    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> sucessTags, List<String> failTags, String requestId) {
        String responseString = "onDelTags errorCode=" + errorCode
                + " sucessTags=" + sucessTags + " failTags=" + failTags
                + " requestId=" + requestId;
        Log.d("PUSH", responseString);
    }

    /**
     * listTags() 的回调函数。
     */
    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        String responseString = "onListTags errorCode=" + errorCode + " tags="
                + tags;
        Log.d("PUSH", responseString);
    }

    /**
     * 解绑结果回调。
     */
    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        String responseString = "onUnbind errorCode=" + errorCode
                + " requestId = " + requestId;
        Log.d("PUSH", responseString);

        updateContent(context, responseString);
    }

    /**
     * Appends one timestamped line to PushConfig.logContent and adds a newline separator only when
     * the log is already non-empty. For example, "a" becomes "a\n12-05-09: onUnbind errorCode=0
     * requestId = r1".
     */
    private void updateContent(Context context, String content) {
        Log.d("PUSH", "updateContent");
        String logText = "" + PushConfig.logContent;

        if (!logText.equals("")) {
            logText += "\n";
        }

        // HH-mm-ss uses a 24-hour clock with dashes, so 2:05:09 PM is written as 14-05-09.
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");

        logText += sdf.format(new Date());
        logText += ": ";
        logText += content;

        PushConfig.logContent = logText;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }
}
