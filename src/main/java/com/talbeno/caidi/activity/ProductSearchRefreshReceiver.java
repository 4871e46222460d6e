/*
 * Keeps ProductSearchActivity's results and cart badge current through local broadcasts. Unlike
 * the event and favourites receivers, it also refreshes the list. Login reruns the whole search,
 * while either add-to-cart action only asks the fragment to refresh through notifyData. Both
 * branches then rewrite the badge from cartItemEntityMap by the shared hide, count or "..." rule.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.entity.BroadAction;

public class ProductSearchRefreshReceiver extends BroadcastReceiver {
    /**
     * Reads the activity's package-private name, mCartView, mProductFragment and badge.
     */
    final ProductSearchActivity activity;

    public ProductSearchRefreshReceiver(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action =intent.getAction();
        if (BroadAction.LOGIN_ACTION.equals(action)){
            // Repeats the start-up search with the same name and cart icon that onCreate used.
            activity.mProductFragment.reloadSearch(activity.name, activity.mCartView);
            // Badge rule shared with the activity: size 0 calls hide(), 1 to 98 shows the number, and
            // 99 or more shows "...".
            if( CaidiApplication.getInstance().cartItemEntityMap.size()<=0){
                activity.badge.hide();
            }else{
                if(CaidiApplication.getInstance().cartItemEntityMap.size()<99){
                    activity.badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
                }else{
                    activity.badge.setText("...");
                }
                activity.badge.show();
            }

        } else if( BroadAction.ADDCART_ACTION.equals(action)||BroadAction.ADDCART_ACTION_NOQUERY.equals(action)){
            activity.mProductFragment.notifyData();
            // Same rule as the login branch. For example, 0 entries hide the badge, 12 show "12"
            // and 150 show "...".
            if( CaidiApplication.getInstance().cartItemEntityMap.size()<=0){
                activity.badge.hide();
            }else{
                if(CaidiApplication.getInstance().cartItemEntityMap.size()<99){
                    activity.badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
                }else{
                    activity.badge.setText("...");
                }
                activity.badge.show();
            }
        }
    }
}
