/*
 * Base class for the product screens that closes the activity when a go-to-cart, logout or
 * COMMOUNT_ACTION local broadcast arrives. onCreate registers a ReceiverRefreshReceiver and
 * onDestroy unregisters it. Subclasses must call both super methods for this to happen.
 */
package com.talbeno.caidi.activity;

import android.content.IntentFilter;
import android.os.Bundle;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.entity.BroadAction;

public class ReceiverActivity extends BaseActivity {


    /**
     * Private, so it never clashes with the receiver fields that subclasses declare under the same
     * name.
     */
    private ReceiverRefreshReceiver receiver;

    private void registerBroadcastReceiver() {
        receiver = new ReceiverRefreshReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.GOCART_ACTION);
        filter.addAction(BroadAction.LOGOUT_ACTION);
        filter.addAction(BroadAction.COMMOUNT_ACTION);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseActivity's onCreate and before any subclass code that follows its
        // super.onCreate call.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

}
