/*
 * Shows the user's favourite products with a back button and a cart icon carrying a count badge.
 * It follows the same start-up order as ProductEventActivity: load the layout, register the
 * receiver, wire the buttons, set the badge from cartItemEntityMap, and then give the embedded
 * ProductFavFragment the cart icon before calling query(). No id is passed to the fragment here.
 * ProductFavRefreshReceiver keeps the badge current afterwards, and the ReceiverActivity base can
 * close the screen on go-to-cart, logout or COMMOUNT_ACTION broadcasts.
 */
package com.talbeno.caidi.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.fragment.ProductFavFragment;
import com.talbeno.caidi.widget.badge.BadgeView;

public class ProductFavActivity extends ReceiverActivity {

    private ImageView mBack;
    private ImageView mCartView;
    private LinearLayout mCartViewLayout;
    private String name;
    private ProductFavFragment mProductFavFragment;
    private ProductFavRefreshReceiver receiver;
    /**
     * Package-private so ProductFavRefreshReceiver can rewrite it.
     */
    BadgeView badge;
    /**
     * Registers for login and both add-to-cart actions. The receiver holds this activity, so
     * onDestroy must unregister it.
     */
    private void registerBroadcastReceiver() {
        receiver = new ProductFavRefreshReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.ADDCART_ACTION);
        filter.addAction(BroadAction.LOGIN_ACTION);
        filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fav_product);

        registerBroadcastReceiver();

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        name=getIntent().getStringExtra("name");

        mCartView=(ImageView)findViewById(R.id.iv_cart);
        // This screen is itself a ReceiverActivity, so its base receiver also gets GOCART_ACTION
        // and calls finish(). The direct finish() below closes the screen either way.
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
        });
        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart);
        // Anchored to the layout around the cart icon, and styled the same way as in the other
        // product screens.
        badge = new BadgeView(this, mCartViewLayout);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badge.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        badge.setTextSize(7.0f);

        // An empty map calls hide(). 1 to 98 entries show the number, and 99 or more show "...".
        // ProductFavRefreshReceiver repeats this rule.
        if( CaidiApplication.getInstance().cartItemEntityMap.size()<=0){
            badge.hide();
        }else{
            if(CaidiApplication.getInstance().cartItemEntityMap.size()<99){
                badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
            }else{
                badge.setText("...");
            }
            badge.show();
        }



        mProductFavFragment=(ProductFavFragment)getSupportFragmentManager().findFragmentById(R.id.product_fragment);
        // The fragment receives the cart icon before query() runs.
        mProductFavFragment.setTargetView(mCartView);
        mProductFavFragment.query();

    }

    @Override
    public void onDestroy() {
        // Runs after super.onDestroy has removed the base-class receiver. The null check only
        // matters if onCreate stopped before registration.
        super.onDestroy();
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

}
