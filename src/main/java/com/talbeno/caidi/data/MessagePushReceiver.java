/*
 * Handles JPush broadcasts by action. A new registration id or a regained connection is stored in
 * DataRepository and starts BindService and, while tags are unbound, BindTagService. A received
 * notification bumps the unread message counter unless its type is 1. An opened notification
 * routes to login, the order detail screen or the message list. The "messageType" field in the
 * notification's JSON extras picks the branch; anything other than 1, including unparsable extras,
 * takes the general message path.
 */
package com.talbeno.caidi.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.ui.login.LoginActivity;
import com.talbeno.caidi.ui.message.MessageActivity;
import com.talbeno.caidi.ui.orderDetail.OrderDetailActivity;
import com.talbeno.caidi.util.CheckUtils;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Custom receiver for jpush sdk
 * if register success, store registrationId
 * if a notification arrives, update the counter
 */
public class MessagePushReceiver extends BroadcastReceiver {

    @Inject
    DataRepository dataManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Injection runs at the start of every onReceive, so dataManager is set before any branch
        // uses it.
        CaiDiApplication.get(context).getComponent().injectMessagePushReceiver(this);
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is stored through setRegistrationId before the bind service is
            // started with it.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            dataManager.setRegistrationId(regId);
            context.startService(BindService.newIntent(context, regId));
            // Tag binding is started only while isTagBound is false; BindTagService's callback
            // sets the flag after a successful bind.
            if (!dataManager.isTagBound()) {
                context.startService(BindTagService.newIntent(context));
            }
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED
                .equals(intent.getAction())) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            JSONObject json;
            // Stays 0 when extras are not valid JSON or lack messageType, and such a notification
            // is then counted below.
            int messageType = 0;
            try {
                json = new JSONObject(extras);
                messageType = json.getInt("messageType");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Type 1 notifications leave the counter alone; any other type adds one, so a stored
            // count of 3 becomes 4.
            if (messageType != 1) {
                int messageCount = dataManager.getMessageCount() + 1;
                dataManager.setMessageCount(messageCount);
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
                .getAction())) {
            // Without a stored token the user is sent to LoginActivity, whatever the message type.
            if (CheckUtils.isEmpty(dataManager.getToken())) {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK is required to start an activity from the application context, which is
                // not an activity; CLEAR_TOP reuses an existing instance of the target in the task
                // by clearing the activities above it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.setClass(context.getApplicationContext(),
                        LoginActivity.class);
                context.getApplicationContext().startActivity(mainIntent);
            } else {
                String attachment = "";
                String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                JSONObject json;
                int messageType = 0;
                try {
                    json = new JSONObject(extras);
                    messageType = json.getInt("messageType");
                    // If messageType reads as 1 but attachment is missing, getString throws after
                    // messageType is already set, so the order screen still opens, with an empty
                    // orderNum.
                    if (messageType == 1) {
                        attachment = json.getString("attachment");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 打开自定义的Activity
                if (messageType == 1) {
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.putExtra("orderNum", attachment);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.setClass(context.getApplicationContext(),
                            OrderDetailActivity.class);
                    context.getApplicationContext().startActivity(mainIntent);
                } else {
                    Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.setClass(context.getApplicationContext(),
                            MessageActivity.class);
                    context.getApplicationContext().startActivity(mainIntent);
                }
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK
                .equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            // A push service that was stopped is resumed once the connection is back.
            if(connected && JPushInterface.isPushStopped(context)){
                JPushInterface.resumePush(context);
            }
            // Covers a registration id never stored: the SDK's current id is fetched and bound
            // only when the repository holds none and the SDK returns a non-empty one.
            if(connected && CheckUtils.isEmpty(dataManager.getRegistrationId())){
                String regId = JPushInterface.getRegistrationID(context);
                if(CheckUtils.isNotEmpty(regId)) {
                    dataManager.setRegistrationId(regId);
                    context.startService(BindService.newIntent(context, regId));
                }
            }
            // Retried on every connected broadcast until BindTagService's callback records
            // success.
            if(connected && !dataManager.isTagBound()){
                context.startService(BindTagService.newIntent(context));
            }
        }
    }
}
