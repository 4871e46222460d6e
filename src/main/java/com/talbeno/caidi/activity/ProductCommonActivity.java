/*
 * Hosts a ProductCommonFragment declared in the layout, with a cart badge and a back button around
 * it. At the end of onCreate the fragment is given the cart icon as its target view and told to
 * query. A local broadcast receiver, registered in onCreate and unregistered in onDestroy, redraws
 * the badge when login or add-to-cart actions arrive.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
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
import com.talbeno.caidi.fragment.ProductCommonFragment;
import com.talbeno.caidi.widget.badge.BadgeView;

/**
 * 分类列表
 */
public class ProductCommonActivity extends ReceiverActivity {
    private ProductCommonFragment mProductCommonFragment;

    private ImageView mBack;
    private String name;
    private ImageView mCartView;

    private LinearLayout mCartViewLayout;
    BadgeView badge;
    private RefreshReceiver receiver;

    private void registerBroadcastReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.ADDCART_ACTION);
        filter.addAction(BroadAction.LOGIN_ACTION);
        filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commoun_product);

        // Registered first so the badge can update from this point on; onDestroy unregisters it
        // whenever it was created.
        registerBroadcastReceiver();

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The name extra is read into a field and is null if the launching intent did not set it.
        name = getIntent().getStringExtra("name");
        mCartView = (ImageView) findViewById(R.id.iv_cart);
        // The cart icon broadcasts GOCART_ACTION and then closes this screen.
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
        });


        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart);
        badge = new BadgeView(this, mCartViewLayout);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(7);
        // An empty cart hides the badge, 1 to 98 items show the count, and 99 or more show "...";
        // with 3 items the badge reads "3".
        if (CaidiApplication.getInstance().cartItemEntityMap.size() <= 0) {
            badge.hide();
        } else {
            if (CaidiApplication.getInstance().cartItemEntityMap.size() < 99) {
                badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
            } else {
                badge.setText("...");
            }
            badge.show();
        }

        // The fragment is looked up from the layout inflated by setContentView above.
        // setTargetView is called before query, so the cart icon has already been handed over when
        // the query starts.
        mProductCommonFragment = (ProductCommonFragment) getSupportFragmentManager().findFragmentById(R.id.product_fragment);
        mProductCommonFragment.setTargetView(mCartView);
        mProductCommonFragment.query();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

    /**
     * Recomputes the badge from the app-wide cart map on each login or add-to-cart broadcast,
     * using the same thresholds as onCreate.
     */
    public class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BroadAction.LOGIN_ACTION.equals(action)
                    || BroadAction.ADDCART_ACTION.equals(action)
                    || BroadAction.ADDCART_ACTION_NOQUERY.equals(action)
                    ) {

                if (CaidiApplication.getInstance().cartItemEntityMap.size() <= 0) {
                    badge.hide();
                } else {
                    if (CaidiApplication.getInstance().cartItemEntityMap.size() < 99) {
                        badge.setText(String.valueOf(CaidiApplication.getInstance().cartItemEntityMap.size()));
                    } else {
                        badge.setText("...");
                    }
                    badge.show();
                }
            }

        }
    }
}
