/*
 * Builds a panel of shortcut tiles: wallet, points, orders, consumption, common purchases and
 * favourites. Each tile gets a click listener that reads the application's current user when it is
 * clicked. If someone is logged in, the listener opens the matching screen; if mUser is null, it
 * opens LoginActivity. Because the check runs on every click, logging in afterwards takes effect
 * without rebuilding the view.
 */
package com.talbeno.caidi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.activity.ConsumeActivity;
import com.talbeno.caidi.activity.LoginActivity;
import com.talbeno.caidi.activity.MyOrderActivity;
import com.talbeno.caidi.activity.MyPointsActivity;
import com.talbeno.caidi.activity.MyWalletActivity;
import com.talbeno.caidi.activity.ProductCommonActivity;
import com.talbeno.caidi.activity.ProductFavActivity;

public class HomeCategoryFragment extends BaseFragment {

    private View mView;

    private LinearLayout mWallet;
    private LinearLayout mPoint;
    private LinearLayout mOrder;
    private LinearLayout mConsumption;
    private RelativeLayout mCommBuy;
    private RelativeLayout mFavorate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home_category, container, false);
        // Each lookup casts to the container type used in the layout, so a different view type in
        // fragment_home_category would throw ClassCastException here.
        mWallet = (LinearLayout) mView.findViewById(R.id.iv_my_wallet);
        mPoint = (LinearLayout) mView.findViewById(R.id.iv_my_point);
        mOrder = (LinearLayout) mView.findViewById(R.id.iv_my_pay);
        mConsumption = (LinearLayout) mView.findViewById(R.id.iv_my_consumption);
        mCommBuy = (RelativeLayout) mView.findViewById(R.id.commBuy);
        // The wallet tile opens MyWalletActivity for a logged-in user and otherwise sends the user
        // to log in. It starts both screens through the host activity.
        mWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), MyWalletActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The points tile follows the same rule with MyPointsActivity and also starts through the
        // host activity.
        mPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), MyPointsActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The orders tile is the only one that adds an extra: index with value 0. It starts
        // MyOrderActivity from the fragment itself, while its login fallback goes through the host
        // activity.
        mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("index", 0);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The consumption tile follows the same login rule and starts ConsumeActivity from the
        // fragment.
        mConsumption.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ConsumeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The common-purchase tile opens ProductCommonActivity for a logged-in user and
        // LoginActivity otherwise.
        mCommBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ProductCommonActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });

        // The favourites tile is looked up after the others, but still before the view is
        // returned, so it is wired in the same pass.
        mFavorate = (RelativeLayout) mView.findViewById(R.id.layout_favorate);
        mFavorate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The favourites tile follows the same rule, sending a logged-in user to
                // ProductFavActivity.
                if (CaidiApplication.getInstance().mUser != null) {
                    Intent intent = new Intent(getActivity(), ProductFavActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        return mView;
    }

}
