/*
 * Shows the products of one top-level category as swipeable pages, one ProductFragment per
 * subcategory, with a RecyclerTabLayout of subcategory tabs above them. The subcategory list comes
 * from the application's categoryMap, keyed by the supId extra, and the categoryId extra picks the
 * page shown first. A cart badge shows the application-wide cart count and is refreshed by a local
 * broadcast receiver registered in onCreate and unregistered in onDestroy. Picking another top
 * category in the title dialog broadcasts the change and relaunches this activity for the new
 * category.
 */
package com.talbeno.caidi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.CategoryTabAdapter;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.fragment.ProductCategoryDialog;
import com.talbeno.caidi.fragment.ProductFragment;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.OnSearchClickListener;
import com.talbeno.caidi.widget.SearchEditText;
import com.talbeno.caidi.widget.badge.BadgeView;
import com.nshmura.recyclertablayout.RecyclerTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类列表
 */
public class ProductActivity extends ReceiverActivity {
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    private RecyclerTabLayout recyclerTabLayout;

    private CategoryTabAdapter productAdapter;//TabLayout的Adapter
    private MyPagerAdapter adapter;
    private RefreshReceiver receiver;

    private ImageView mBack;
    private LinearLayout mCartLayout;
    private TextView mCategory;
    private SearchEditText mSearchEditText;
    private ImageView mCartView;

    /**
     * Subcategories of the current top category; the dialog callback reassigns this just before
     * the activity is relaunched.
     */
    List<OperatorEntity> categorise;
    private long categoryId;
    /**
     * Index of the page whose cid equals categoryId; stays 0 when no subcategory matches.
     */
    private int position;
    int size = CaidiApplication.getInstance().cartItemEntityMap.size();

    private LinearLayout mCartViewLayout;
    BadgeView badge;
    private int mWidth;
    /**
     * Top-level category id; it keys categoryMap and is compared with the category chosen in the
     * dialog.
     */
    long supId;

    private void registerBroadcastReceiver() {
        receiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadAction.ADDCART_ACTION);
        filter.addAction(BroadAction.LOGIN_ACTION);
        filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
        // Registered on the app's LocalBroadcastManager, so only broadcasts sent through that same
        // manager reach it; onDestroy unregisters it.
        CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);

        // Registered before the categoryMap check, so the receiver is also live on the
        // early-finish path. onDestroy still unregisters it there because receiver is already set.
        registerBroadcastReceiver();

        mBack = (ImageView) findViewById(R.id.iv_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCartLayout = (LinearLayout) findViewById(R.id.ll_cart);
        mCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Broadcasts GOCART_ACTION for whichever receiver handles it, then closes this
                // screen.
                Intent intent = new Intent();
                intent.setAction(BroadAction.GOCART_ACTION);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent);
                finish();
            }
        });
        categoryId = getIntent().getLongExtra("categoryId", 0);
        supId = getIntent().getLongExtra("supId", 0);

        categorise = CaidiApplication.getInstance().categoryMap.get(supId);

        // With no subcategories cached for this supId, the user is told to refresh the data and
        // the screen closes before any view that needs the list is built.
        if(categorise == null){

            Toast.makeText(this, "请先刷新数据", Toast.LENGTH_LONG).show();

            finish();
            return;
        }

        mSearchEditText = (SearchEditText) findViewById(R.id.se_search);
        mSearchEditText.setOnSearchClickListener(new OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                String keyword = ((SearchEditText) v).getText().toString().trim();
                // Blank or whitespace-only input is ignored because the keyword is trimmed before
                // the check.
                if(!CommonUtils.isEmpty(keyword)){
                    Intent intent = new Intent(ProductActivity.this, ProductSearchActivity.class);
                    intent.putExtra("name", keyword);
                    startActivity(intent);
                }
            }
        });

        mCartView = (ImageView) findViewById(R.id.iv_buy);


        fragmentList = new ArrayList<Fragment>();

        // Builds one fragment per subcategory, in list order, and hands each one the cart icon
        // view. If several cids equal categoryId, the last match wins.
        for(int i = 0 ; i< categorise.size();i++){

            if(categorise.get(i).getCid() == categoryId)
                position = i;

            fragmentList.add(ProductFragment.getInstance(mCartView, categorise.get(i)));

        }

        mCartViewLayout = (LinearLayout) findViewById(R.id.ll_cart_view);
        badge = new BadgeView(this, mCartViewLayout);
        badge.setDefaultTextColor(Color.RED);
        badge.setBadgePosition(2);
        badge.setBadgeMargin(0, 0);
        badge.setBackgroundResource(R.mipmap.ic_notification_white);
        badge.setGravity(Gravity.CENTER);
        badge.setTextSize(7);
        // Badge rule: an empty cart hides the badge, 1 to 98 items show the count, and 99 or more
        // show "..."; for example, 5 items show "5" and 120 items show "...". RefreshReceiver
        // repeats the same rule.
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
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewPager = (ViewPager) findViewById(R.id.view_pager);// 分类列表
        viewPager.setAdapter(adapter);

        // 分类列Pager

        recyclerTabLayout = (RecyclerTabLayout) findViewById(R.id.recycler_tab_layout);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;


        // The tab adapter is built on the same ViewPager as the pages and given the same category
        // list, so tab i corresponds to page i.
        productAdapter = new CategoryTabAdapter(this, viewPager);



        productAdapter.setCategories(categorise);
        productAdapter.setWidth(mWidth);


        recyclerTabLayout.setUpWithAdapter(productAdapter);

        // Opens on the page matched to categoryId, with animation.
        recyclerTabLayout.setCurrentItem(position, true);
        mCategory = (TextView) findViewById(R.id.tv_category);

        // The title shows the name of the categoryList entry whose cid equals supId; if none
        // matches, the layout's own text stays.
        for(OperatorEntity entity : CaidiApplication.getInstance().categoryList){
            if(entity.getCid() == supId)
                mCategory.setText(entity.getName());
        }


        mCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductCategoryDialog.newInstance(callback, ProductActivity.this.supId).show(getSupportFragmentManager(), "ProductCategoryDialog");
            }
        });

    }

    /**
     * Choosing the current top category does nothing. Any other choice updates supId and
     * broadcasts CHANGE_CATEGORY_ACTION with it. It then starts a new ProductActivity opened on
     * the first subcategory of the new list and finishes this one with transitions turned off, so
     * the swap looks like it happens in place.
     */
    ProductCategoryDialog.Callback callback =  new ProductCategoryDialog.Callback() {
        @Override
        public void onResult(OperatorEntity category) {

            if(ProductActivity.this.supId != category.getCid()) {


                supId = category.getCid();

                Intent intent1 = new Intent();
                intent1.setAction(BroadAction.CHANGE_CATEGORY_ACTION);
                intent1.putExtra("supId", supId);
                CaidiApplication.getInstance().getLocalBroadcastManager().sendBroadcast(intent1);

                // 1 得到新的cid

                Intent intent = new Intent(ProductActivity.this, ProductActivity.class);

                // Reads the new list from categoryMap so that its first cid can seed the relaunch.
                categorise = CaidiApplication.getInstance().categoryMap.get(supId);
                // 得到首位的cid

                intent.putExtra("categoryId", categorise.get(0).getCid());

                intent.putExtra("supId", supId);

                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                startActivity(intent);

                finish();

                // Zero resource ids turn off the exit and enter animations, matching
                // FLAG_ACTIVITY_NO_ANIMATION on the new intent.
                overridePendingTransition(0, 0);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
        }
    }

    /**
     * Holds its own copy of the fragment list; setItems replaces the list's contents, not the list
     * reference.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private List<Fragment> fragmentList = new ArrayList<Fragment>();

        public MyPagerAdapter(FragmentManager fm, List list) {
            super(fm);

            this.setItems(list);

        }

        public void setItems(List<Fragment> fragList) {
            fragmentList.clear();
            fragmentList.addAll(fragList);
        }

        /**
         * 得到每个页面
         */
        @Override
        public Fragment getItem(int index) {

            return fragmentList.get(index);

        }

        /**
         * 页面的总个数
         */
        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // 这是 ViewPage 适配器的特点,有两个值
            // POSITION_NONE POSITION_UNCHANGED 默认就是 POSITION_UNCHANGED
            // 标明数据没有改变 不会刷新界面
            // POSITION_NONE 标明数据已经改变 会重新调用 instantiateItem 函数
            return POSITION_NONE;
        }

    }

    /**
     * Any login or add-to-cart broadcast re-reads the cart size and redraws the badge with the
     * same rule as onCreate.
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
