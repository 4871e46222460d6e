/*
 * Runs the product search screen: a keyword suggestion list while the user types, and a
 * pull-to-refresh product list once a search runs. onCreate injects the adapters and presenter,
 * binds views, wires every listener in initViews, attaches itself to the presenter, and requests
 * hints for an empty keyword plus cart info. User actions go to the presenter (loadSearchHints,
 * searchProducts, addToCartWithCount, updateFavorite, deleteKeyword). The presenter answers
 * through the SearchProductView callbacks, which swap between the two lists, update the result
 * count and set the cart badge. The keyword field holds the last searched term, and later refresh
 * and load-more requests reuse it.
 */
package com.talbeno.caidi.ui.searchProduct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.category.ProductAdapter;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.PtrDefaultFooter;
import com.talbeno.caidi.widget.SearchEditText;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.List;

import javax.inject.Inject;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

public class SearchProductActivity extends BaseActivity implements SearchProductView {

    @BindView(R.id.search_view)
    RecyclerView mSearchRV;

    @BindView(R.id.se_search)
    SearchEditText mSearchEditText;

    @BindView(R.id.tv_head_back)
    ImageView mHeadBack;

    @BindView(R.id.ll_keys_words)
    LinearLayout mKeysWordsLL;

    @BindView(R.id.ll_product)
    RelativeLayout mProductLL;

    @BindView(R.id.product_view)
    RecyclerView mProductRV;

    @BindView(R.id.product_frame)
    PtrFrameLayout2 mProductFrame;

    @BindView(R.id.tv_count)
    TextView mCount;

    @BindView(R.id.ib_cart)
    ImageButton mCartView;

    @Inject
    SearchProductAdapter searchAdapter;

    @Inject
    ProductAdapter productAdapter;

    @Inject
    SearchProductPresenter presenter;

    private DialogNumber numberDialog;
    private ShoppingCartAnim cartAnim;
    private Activity activity;
    private BadgeView cartBadge;

    /**
     * The term of the last performed search. Refresh and load-more read this value, not the
     * current text in the edit field.
     */
    private String keyword = "";

    // Set when the search text is changed by code, so the next text change does not load suggestions.
    private boolean ignoreTextChange = false;

    @OnClick(R.id.tv_head_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.tv_head_edit)
    void search() {
        // Raised before setName so that the text change setName may cause is swallowed in
        // afterTextChanged instead of reloading hints.
        ignoreTextChange = true;
        String name = mSearchEditText.getText().toString().trim();
        mSearchEditText.setName(name);
        if (CheckUtils.isNotEmpty(name)) {
            // The edit field is read again after setName, while the emptiness check used the
            // trimmed value.
            performSearch(mSearchEditText.getText().toString());
        }
    }

    @OnClick(R.id.ib_cart)
    void goCart() {
        // The cart button only asks the presenter to post a refresh event; nothing here opens a
        // cart screen.
        presenter.postRefreshEvent();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchProductActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initViews, because initViews registers listeners on both
        // injected adapters and captures the presenter.
        getActivityComponent().inject(this);
        activity = this;

        setContentView(R.layout.search_product_activity);
        ButterKnife.bind(this);
        initViews();

        // Attached only after initViews, so presenter callbacks always find the adapters and views
        // already set up.
        presenter.attachView(this);

        keyword = "";
        // An empty keyword requests the initial hint list shown in keyword mode.
        presenter.loadSearchHints(keyword);
        presenter.loadCartInfo();
    }

    private void initViews() {

        // The badge is anchored to the cart button, and setCartCount later shows or hides it.
        cartBadge = new BadgeView(this, mCartView);
        cartBadge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
        cartBadge.setBadgeMargin(30, 40);
        cartBadge.setBackgroundResource(R.mipmap.ic_notification_overlay);
        cartBadge.setGravity(Gravity.CENTER);
        cartBadge.setTextSize(7f);

        // The screen starts in keyword mode: suggestions are visible, products are hidden and the
        // count reads 0.
        mKeysWordsLL.setVisibility(View.VISIBLE);
        mProductLL.setVisibility(View.GONE);
        mCount.setText("0");

        numberDialog = new DialogNumber(this);

        // The dialog returns the row position, the entered number as a string and the row view.
        // Nothing happens if the number equals the current count. Otherwise the new count goes to
        // the presenter, and the fly-to-cart animation plays only on an increase. Example: a
        // current count of 2 with input "5" animates and sends 5, input "1" sends 1 without
        // animation, and input "2" does nothing.
        numberDialog.setCallBackListener(new DialogNumber.CallBackListener() {
            @Override
            public void callBack(int position, String num, View view) {
                ProductAdapterEntity entity = productAdapter.getEntity(position);
                if (entity.getNum() != TextUtils2.parseInt(num)) {

                    if (entity.getNum() < TextUtils2.parseInt(num)) {
                        cartAnim = new ShoppingCartAnim(activity);
                        cartAnim.startAnim(view, mCartView);
                    }
                    presenter.addToCartWithCount(productAdapter.getEntity(position).getProduct(),
                            TextUtils2.parseInt(num));
                }
            }
        });

        mSearchEditText.setOnSearchClickListener(new SearchEditText.OnSearchClickListener() {
            @Override
            public void onSearchClick(View v) {
                // The text is trimmed, so blank input such as "   " starts no search.
                String name = ((SearchEditText) v).getText().toString().trim();
                if (!CheckUtils.isEmpty(name)) {
                    performSearch(name);
                }
            }
        });

        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each user edit reloads hints for the new text. A change flagged by
                // ignoreTextChange is consumed once and the flag is reset, so the next edit loads
                // hints again.
                if (!ignoreTextChange)
                    presenter.loadSearchHints(s.toString());
                else
                    ignoreTextChange = false;
            }
        });

        mSearchRV.setAdapter(searchAdapter);
        mSearchRV.setLayoutManager(new LinearLayoutManager(this));
        mSearchRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
        mSearchRV.setHasFixedSize(true);

        searchAdapter.setOnItemClickListener(new SearchProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A tapped suggestion fills the field without reloading hints and searches for
                // that exact keyword.
                ignoreTextChange = true;
                String name = searchAdapter.getKeyword(position);
                mSearchEditText.setName(name);
                performSearch(name);
            }
        });

        searchAdapter.setOnDeleteListener(new SearchProductAdapter.ItemDeleteListener() {
            @Override
            public void onItemDelete(View v, int position) {
                // The row is not removed here; it disappears only when the presenter calls
                // removeKeyword back.
                presenter.deleteKeyword(searchAdapter.getKeyword(position));
            }
        });

        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, PtrLocalDisplay.dp2px(15.0F), 0, PtrLocalDisplay.dp2px(10.0F));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.initWithString("market.example");

        PtrDefaultFooter footer = new PtrDefaultFooter(this);
        footer.setLastUpdateTimeKey("caidi");

        // Sets the duration of the header's close animation to 1500 ms.
        mProductFrame.setDurationToCloseHeader(1500);
        mProductFrame.setHeaderView(header);
        mProductFrame.addPtrUIHandler(header);
        mProductFrame.setFooterView(footer);
        mProductFrame.addPtrUIHandler(footer);
        mProductFrame.setPtrHandler(new PtrHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                // Load-more is allowed only while no refresh is running and the product list can
                // no longer scroll up past its end.
                return !ptrFrameLayout.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledUp(ptrFrameLayout, mProductRV, view2);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // After 500 ms, searchProducts with refresh=false requests the next page for the
                // stored keyword, and showProducts appends it.
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.searchProducts(keyword, false);
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view2) {
                return !ptrFrameLayout.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledDown(ptrFrameLayout, mProductRV, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // refresh=true requests the first page again, and showProducts then
                        // replaces the whole list.
                        presenter.searchProducts(keyword, true);
                    }
                }, 500);
            }
        });

        // Starts with pull-down only; showProducts switches to BOTH while more pages remain.
        mProductFrame.setMode(PtrFrameLayout2.Mode.REFRESH);

        productAdapter.setItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                startActivity(ProductDetailActivity.createProductIntent(activity, productAdapter.getEntity(position)));
            }
        });

        productAdapter.setNumClickListener(new ProductAdapter.OnNumClickListener() {
            @Override
            public void onNumClick(View v, int position) {
                // The dialog receives the product name, the current count as text, the position
                // and the row view; its callback above gets the position and view back.
                numberDialog.showDialog(productAdapter.getEntity(position).getProduct().productName(),
                        String.valueOf(productAdapter.getEntity(position).getNum()),
                        position, v);
            }
        });

        productAdapter.setNumChangeListener(new ProductAdapter.OnNumChangeListener() {
            @Override
            public void onNumChange(View v, int position, int num, boolean anim) {
                // Unlike the dialog path, the new count is sent at once, and the animation depends
                // only on the adapter's anim flag.
                presenter.addToCartWithCount(productAdapter.getEntity(position).getProduct(), num);
                if (anim) {
                    cartAnim = new ShoppingCartAnim(activity);
                    cartAnim.startAnim(v, mCartView);
                }
            }
        });

        productAdapter.setFavClickListener(new ProductAdapter.OnFavClickListener() {
            @Override
            public void onFavClick(View v, int position) {
                ProductAdapterEntity entity = productAdapter.getEntity(position);
                YoYo.with(Techniques.Pulse)
                        .duration(1000L)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(v);
                // Sends the inverse of the current favorite state. The row changes only when the
                // presenter calls setProductFav.
                presenter.updateFavorite(entity.getProduct(), !entity.isFav());
            }
        });

        // Pulling is disabled during horizontal drags, so sideways gestures inside rows are not
        // read as refresh or load-more.
        mProductFrame.disableWhenHorizontalMove(true);

        mProductRV.setAdapter(productAdapter);
        mProductRV.setLayoutManager(new LinearLayoutManager(this));
        mProductRV.addItemDecoration(new ListDivider(this, R.drawable.divider_bg_empty));
        mProductRV.setHasFixedSize(true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detached so the presenter stops calling back into a destroyed screen.
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showKeywords(List<String> keywords) {
        // Returns to keyword mode, resets the count to 0 and clears any product results, so stale
        // products are not shown on the next search.
        mKeysWordsLL.setVisibility(View.VISIBLE);
        mProductLL.setVisibility(View.GONE);
        mCount.setText("0");
        searchAdapter.replaceKeywords(keywords);
        searchAdapter.notifyDataSetChanged();
        if (productAdapter.getItemCount() > 0) {
            productAdapter.clearEntities();
            productAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void removeKeyword(String keyword) {
        searchAdapter.removeKeyword(keyword);
    }

    @Override
    public void showError(String err) {
        // The refresh indicator is closed only if it is running; the message is shown either way.
        if (mProductFrame.isRefreshing()) {
            mProductFrame.refreshComplete();
        }
        CaiDiApplication.getInstance().showToast(err);
    }

    @Override
    public void showProducts(List<ProductAdapterEntity> entities, boolean refresh, boolean finish, String count) {
        // With refresh, the list is replaced and scrolled to the top. Otherwise the new entities
        // are appended and only their range is notified. Example: 20 existing items plus 10 new
        // ones insert positions 20 to 29.
        mProductFrame.refreshComplete();
        mCount.setText(count);
        if (refresh) {
            productAdapter.setEntities(entities);
            productAdapter.notifyDataSetChanged();
        } else {
            int currentSize = productAdapter.getItemCount();
            productAdapter.addEntities(entities);
            productAdapter.notifyItemRangeInserted(currentSize, entities.size());
        }

        if (productAdapter.getItemCount() > 0 && refresh) {
            mProductRV.smoothScrollToPosition(0);
        }

        // finish means no further pages, so only pull-down remains; otherwise pull-up load-more is
        // enabled.
        if (finish) {
            mProductFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        } else {
            mProductFrame.setMode(PtrFrameLayout2.Mode.BOTH);
        }

        // When the adapter holds as many items as the parsed total, the list gets 100 dp of bottom
        // padding; otherwise the padding is zero. Example: 30 items with count "30" get padding,
        // and 20 items with count "30" do not.
        if (productAdapter.getItemCount() == TextUtils2.parseInt(count)) {
            mProductRV.setPadding(0, 0, 0, DisplayUtils.dp2px(100));
        } else {
            mProductRV.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void setProductFav(ProductAdapterEntity productAdapterEntity, boolean fav) {
        productAdapter.updateEntity(productAdapterEntity, fav);
    }

    @Override
    public void setCartCount(Integer count) {
        // Zero or a negative count hides the badge; any positive count is shown as its number.
        if (count <= 0) {
            cartBadge.hide();
        } else {
            cartBadge.setText(String.valueOf(count));
            cartBadge.show();
        }
    }

    @Override
    public void showToast3(String toast) {
        CaiDiApplication.getInstance().showToast(toast);
    }

    /**
     * Stores the term, switches to product mode and starts an auto refresh 100 ms later. The
     * refresh triggers onRefreshBegin, which calls searchProducts(keyword, true) after a further
     * 500 ms.
     */
    private void performSearch(String name) {
        keyword = name;
        mKeysWordsLL.setVisibility(View.GONE);
        mProductLL.setVisibility(View.VISIBLE);

        mProductFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                mProductFrame.autoRefresh();
            }
        }, 100);
    }

    /**
     * Removes the views left by the cart animation.
     */
    @Override
    public void onLowMemory() {
        // Any exception from the removal is printed and ignored, so super.onLowMemory still runs.
        if (cartAnim != null) {
            try {
                cartAnim.root.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onLowMemory();
    }

    /**
     * The login, refresh and cache-cleared events all just close this screen.
     */
    @Override
    public void finishOnLogin() {
        finish();
    }

    @Override
    public void finishOnRefresh() {
        finish();
    }

    @Override
    public void finishOnCacheCleared() {
        finish();
    }

    @Override
    public void onTokenError() {
        // The shared token dialog offers to log in again.
        dialog.show();
    }
}
