/*
 * Backs a settings screen whose rows are wired by xUtils @OnClick injection in onCreate. Most rows
 * open another activity, a help page in WebActivity built from the HELP request path, the dialer,
 * or an upgrade check. One row sends a city-list RPC. Its callback takes the first region's URL,
 * clears stored data and the upgrade directory, saves the URL as the new server address and starts
 * push work. The activity always reports RESULT_OK to its caller.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.CityCode;
import com.talbeno.caidi.push.PushConfig;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.ImageFileUtil;
import com.talbeno.caidi.util.LogUtil;
import com.talbeno.caidi.widget.UpgradeChecker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class PreferencesActivity extends ReceiverActivity {

    @OnClick(R.id.back)
    public void back(View v) {
        this.finish();
    }

    @OnClick(R.id.ll1)
    private void llClick1(View v) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));

    }

    /**
     * Any exception that escapes getURL, such as one thrown while sending the request, ends here
     * with a retry toast instead of crashing the click.
     */
    @OnClick(2131689694)
    private void llClick12(View v) {
        try {
            getURL();
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
    }

    /**
     * Clears the saved data and server address before the callback stores new ones, so nothing
     * from the previous server remains. The upgrade directory is deleted and then recreated so
     * that it exists and is empty; the log line records whether the recreation succeeded.
     */
    final void cleanDate(){
        CaidiApplication.getInstance().saveData("");
        CaidiApplication.getInstance().setServerAddress("");
        mBitmapUtils.c();
        final String dir = (getApplicationContext()).getPackageName() + File.separator
                + "upgrade";
        ImageFileUtil.deleteDir(new File(dir));
        boolean createSuccess = ImageFileUtil.createDir(dir);
        LogUtil.log("====缓存状态====", "是否成功" + createSuccess);

    }

    @OnClick(R.id.ll2)
    private void llClick2(View v) {
        startActivity(new Intent(this, AboutActivity.class));
    }

    @OnClick(R.id.ll8)
    private void llClick8(View v) {
        new UpgradeChecker(getApplicationContext(), true, null).check();
    }

    @OnClick(R.id.ll3)
    private void llClick3(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        // Each help row appends a fixed page name to the HELP base path, e.g. base +
        // "protocol.html", and passes the result to WebActivity under the "requestUrl" extra.
        intent.putExtra("requestUrl", CaidiApplication.getInstance().getRequestPath(
                RequestType.HELP) + "protocol.html");
        startActivity(intent);
    }

    @OnClick(R.id.ll4)
    private void llClick4(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("requestUrl", CaidiApplication.getInstance().getRequestPath(
                RequestType.HELP) + "declaration.html");
        startActivity(intent);
    }

    @OnClick(R.id.ll5)
    private void llClick5(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("requestUrl", CaidiApplication.getInstance().getRequestPath(
                RequestType.HELP) + "question.html");
        startActivity(intent);
    }

    @OnClick(R.id.ll6)
    private void llClick6(View v) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("requestUrl", CaidiApplication.getInstance().getRequestPath(
                RequestType.HELP) + "institution.html");
        startActivity(intent);
    }

    @OnClick(R.id.ll7)
    private void llClick7(View v) {
        // ACTION_DIAL only fills the dialer with the service number; the user still has to place
        // the call.
        Uri uri = Uri.parse("tel:"+getString(R.string.service_phone));
        Intent intent =new Intent(Intent.ACTION_DIAL, uri);
        startActivity(intent);

    }

    /**
     * Handles the city-list reply on the UI thread and first dismisses the loading dialog that
     * getURL showed.
     */
    private HttpRpcCallback urlRPCCallback = new HttpRpcCallback(this) {

        @Override
        public void runOnUiThread(RPCResponse output) {
            mLoadingDialog.dismiss();
            if (ResultCode.RESPONSE_DONE.equals(output.getResultCode())) {
                try {
                    String URL = "";
                    // 解析数据
                    List<CityCode> lst = JSON.parseArray(output
                            .getData(), CityCode.class);

                    // Takes the first entry at each of three nesting levels. If any of these lists
                    // is empty or null, the exception is caught below, a retry toast is shown, and
                    // the method returns before the server-message toast.
                    CityCode cityCode = lst.get(0);
                    CityCode city = cityCode.getS().get(0);
                    CityCode region = city.getS().get(0);
                    URL = region.getU();

                    // An empty URL leaves the current server settings untouched. Only a non-empty
                    // URL triggers cleanDate, which must run before the save so it does not wipe
                    // the new value.
                    if (!TextUtils.isEmpty(URL) ){

                        cleanDate();
                        CaidiApplication.getInstance().saveData(URL);
                        CaidiApplication.getInstance().setServerAddress(URL);
                    }

                    PushManager.startWork(CaidiApplication.getInstance(),
                            0,
                            PushConfig.getValue(getApplicationContext(), "api_key"));


                } catch (Exception e) {
                    e.printStackTrace();
                    CaidiApplication.getInstance().showToast("请稍后重试.");
                    return;
                }

            }
            // Reached both on success and on any result code other than done, so the server's
            // message is shown in either case.
            CaidiApplication.getInstance().showToast(output.getResultMessage());
        }
    };

    private void getURL() {
        RPCRequest request = new RPCRequest();
        // Each request is tagged with a fresh random UUID as its sequence.
        request.setSequence(UUID.randomUUID().toString());
        try {
            request.setData();
        }catch (Exception e){
            e.printStackTrace();
            CaidiApplication.getInstance().showToast("请稍后重试.");
            return;
        }
        int status = CaidiApplication.getInstance().sendRpcRequest(request,
                urlRPCCallback, RequestType.LOGIN, RequestMethod.getCityList);
        // The dialog is shown only when sendRpcRequest returns 0, and the callback dismisses it.
        // The isShowing check keeps a repeated tap from showing it twice.
        if (status == 0 && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the slide_down exit set in onPause, so the screen slides up when it opens and
        // down when it closes.
        overridePendingTransition(R.anim.slide_up, R.anim.do_nothing);
        setContentView(R.layout.activity_setting);
        ViewUtils.inject(this);
        setResult(RESULT_OK);
    }

    @Override
    protected void onPause() {
        overridePendingTransition(R.anim.do_nothing, R.anim.slide_down);
        // Also set in onCreate, since finish() takes the result before this pause runs.
        setResult(RESULT_OK);
        super.onPause();
    }

}
