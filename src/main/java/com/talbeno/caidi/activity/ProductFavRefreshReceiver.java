/*
 * Updates ProductFavActivity's cart badge whenever a login or add-to-cart local broadcast arrives.
 * It touches only the badge and leaves the fragment's list alone. The activity creates, registers
 * and unregisters the only instance, passing itself in so onReceive can reach its package-private
 * badge field.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.entity.BroadAction;

public class ProductFavRefreshReceiver extends BroadcastReceiver {
    /**
     * A direct reference, so the receiver must be unregistered when the activity is destroyed.
     */
    final ProductFavActivity activity;

    public ProductFavRefreshReceiver(ProductFavActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action =intent.getAction();

        // The three actions are handled identically, and other actions do nothing.
        if (BroadAction.LOGIN_ACTION.equals(action)||BroadAction.ADDCART_ACTION.equals(action)||BroadAction.ADDCART_ACTION_NOQUERY.equals(action)){
            // Matches ProductFavActivity: size 0 calls hide(), 1 to 98 shows the count, and 99 or
            // more shows "...".
            if(CaidiApplication.getInstance().cartItemEntityMap.size()<=0){
                activity.badge.hide();
            }else{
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
