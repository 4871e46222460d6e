/*
 * Keeps the cart badge of a ProductEventActivity in step with the shared cart map. The activity
 * creates one instance, registers it for the login and both add-to-cart actions, and unregisters
 * it in onDestroy. onReceive reads the map size and rewrites activity.badge by the same hide,
 * count or "..." rule the activity applies at start-up.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.entity.BroadAction;

public class ProductEventRefreshReceiver extends BroadcastReceiver {
    /**
     * Gives direct access to the activity's package-private badge field.
     */
    final ProductEventActivity activity;

    public ProductEventRefreshReceiver(ProductEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // All three actions take the same path, and any other action is ignored. For example, 100
        // map entries show "..." and 5 show "5".
        if (BroadAction.LOGIN_ACTION.equals(action) || BroadAction.ADDCART_ACTION.equals(action) || BroadAction.ADDCART_ACTION_NOQUERY.equals(action)) {
            if (CaidiApplication.getInstance().cartItemEntityMap.size() <= 0) {
                activity.badge.hide();
            } else {
                if (CaidiApplication.getInstance().cartItemEntityMap.size() < 99) {
                    activity.badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
                } else {
                    activity.badge.setText("...");
                }
                activity.badge.show();
            }
        }
    }
}
