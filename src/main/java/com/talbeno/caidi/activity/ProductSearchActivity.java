/*
 * Runs a product search for the "name" extra and shows the results in the embedded
 * ProductFragment, with a back button and a cart badge. onCreate registers
 * ProductSearchRefreshReceiver and sets the badge from cartItemEntityMap. It then calls
 * reloadSearch with the query text and the cart icon. Several fields are package-private because
 * the receiver reads them to rerun the search or refresh the list.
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
import com.talbeno.caidi.fragment.ProductFragment;
import com.talbeno.caidi.widget.badge.BadgeView;

public class ProductSearchActivity extends ReceiverActivity {

    private ImageView mBack;
    private LinearLayout mCartViewLayout;
    /**
     * mCartView, name and mProductFragment are read by ProductSearchRefreshReceiver when it reruns
     * the search after login.
     */
    ImageView mCartView;
    String name;
    ProductFragment mProductFragment;
    private ProductSearchRefreshReceiver receiver;
    BadgeView badge;

    private void registerBroadcastReceiver() {
        receiver = new ProductSearchRefreshReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.ADDCART_ACTION);
        filter.addAction(BroadAction.LOGIN_ACTION);
        filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);

        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_product);

        registerBroadcastReceiver();

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Null when the extra is missing, and passed to reloadSearch as it is.
        name = getIntent().getStringExtra("name");

        mCartView = (ImageView) findViewById(R.id.iv_cart);
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                // Closes this screen directly, while other ReceiverActivity screens close through
                // their own base receivers.
                finish();
            }
        });


        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart);
        // The badge settings match the event and favourites screens.
        badge = new BadgeView(this, mCartViewLayout);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        badge.setTextSize(7.0f);

        // An empty map calls hide(). 1 to 98 entries show the count, and 99 or more show "...". Both
        // branches of the receiver repeat this rule.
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

        mProductFragment = (ProductFragment) getSupportFragmentManager().findFragmentById(R.id.product_fragment);
        // The search text and the cart icon go in one call, and the receiver repeats the same call
        // with the same fields on login.
        mProductFragment.reloadSearch(name, mCartView);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this subclass's receiver after the base class has removed its own.
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }


}
