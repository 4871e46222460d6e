/*
 * Shows the products of one event, chosen by the "activityId" extra, under a back button and a
 * cart icon with a count badge. onCreate loads the layout and registers a local-broadcast
 * receiver. It then wires the two buttons, sets the badge from the application-wide
 * cartItemEntityMap, and hands the cart icon and the id to the embedded ProductEventFragment
 * before starting its query. ProductEventRefreshReceiver later rewrites the same badge when a
 * login or add-to-cart broadcast arrives. Because this class extends ReceiverActivity, a second
 * receiver registered by the superclass can also finish this screen.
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
import com.talbeno.caidi.fragment.ProductEventFragment;
import com.talbeno.caidi.widget.badge.BadgeView;

public class ProductEventActivity extends ReceiverActivity {

    private ImageView mBack;
    private LinearLayout mCartViewLayout;
    private ImageView mCartView;
    private ProductEventFragment mProductEventFragment;
    private ProductEventRefreshReceiver receiver;
    /**
     * Package-private so ProductEventRefreshReceiver, in the same package, can update the badge
     * directly.
     */
    BadgeView badge;


    /**
     * The receiver keeps a reference to this activity, which is why onDestroy must unregister it.
     * It is separate from the receiver that ReceiverActivity registers for its own actions.
     */
    private void registerBroadcastReceiver() {
        receiver = new ProductEventRefreshReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.ADDCART_ACTION);
        filter.addAction(BroadAction.LOGIN_ACTION);
        filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);

        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_event_product);

        registerBroadcastReceiver();

        // Falls back to 0 when the extra is missing, and the value is passed to the fragment
        // unchanged.
        long id = getIntent().getLongExtra("activityId", 0);


        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mCartView = (ImageView) findViewById(R.id.iv_cart);
        // GOCART_ACTION also reaches every ReceiverActivity whose base receiver is still
        // registered, and each of those finishes. The direct finish() closes this screen without
        // waiting for its own receiver to get the broadcast.
        mCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
        });


        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart);
        // The badge is attached to the layout that wraps the cart icon, not to the icon itself.
        badge = new BadgeView(this, mCartViewLayout);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        badge.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        badge.setTextSize(7.0f);

        // An empty cart map calls hide(). 1 to 98 entries show the count, and 99 or more show "...".
        // ProductEventRefreshReceiver repeats this rule, so change both together.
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

        mProductEventFragment = (ProductEventFragment) getSupportFragmentManager()
                .findFragmentById(R.id.product_fragment);
        // The target view and the id are set before query() is called.
        mProductEventFragment.setTargetView(mCartView);
        mProductEventFragment.setActivityId(id);
        mProductEventFragment.query();

    }

    @Override
    public void onDestroy() {
        // super.onDestroy removes ReceiverActivity's receiver, and this block removes the
        // subclass's own. The field is null only if onCreate never reached registration.
        super.onDestroy();
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

}
