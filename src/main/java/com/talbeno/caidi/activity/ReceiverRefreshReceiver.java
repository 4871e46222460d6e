/*
 * Finishes a ReceiverActivity when one of three local broadcasts arrives. ReceiverActivity creates
 * the only instance for itself in onCreate and unregisters it in onDestroy.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbeno.caidi.entity.BroadAction;

public class ReceiverRefreshReceiver extends BroadcastReceiver {
    final ReceiverActivity activity;

    public ReceiverRefreshReceiver(ReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Each of the three actions finishes the activity, and any other action is ignored.
        if (BroadAction.GOCART_ACTION.equals(action) || BroadAction.LOGOUT_ACTION.equals(action) || BroadAction.COMMOUNT_ACTION.equals(action)) {

            activity.finish();


        }

    }
}
