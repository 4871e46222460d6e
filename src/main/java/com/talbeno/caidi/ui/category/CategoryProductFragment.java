/*
 * Shows a two-pane screen: on the left, the children of the given category, and on the right, a
 * pull-to-refresh product list for the selected child. On first creation, onCreateView inflates
 * and binds the layout and wires every adapter and listener in initViews. It then gives the
 * presenter the category name and id, attaches it, and fills the category list; later calls reuse
 * the retained view. The presenter drives the screen through the view callbacks. selectCategory
 * checks a child and starts an auto-refresh, the pull handler asks the presenter for a product
 * page, and showProducts puts that page into the adapter and ends the refresh. selectedCategory is
 * the shared state that decides which products load, while quantity changes from the adapter or
 * the number dialog go to presenter.addToCart.
 */
package com.talbeno.caidi.ui.category;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.data.model.ProductCategory;
import com.talbeno.caidi.data.model.ProductCategoryAdapterEntity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.base.LazyFragment;
import com.talbeno.caidi.ui.main.MainActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.DisplayUtils;
import com.talbeno.caidi.util.ListDivider;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.PtrDefaultFooter;
import com.talbeno.caidi.widget.ShoppingCartAnim;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout2;
import in.srain.cube.views.ptr.PtrHandler2;
import in.srain.cube.views.ptr.header.StoreHouseHeader;
import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoryProductFragment extends LazyFragment
        implements CategoryProductView {

    @Inject ProductAdapter productAdapter;
    @Inject CategoryAdapter categoryAdapter;
    @Inject CategoryProductPresenter presenter;

    /**
     * Parent category, set by newInstance rather than through arguments; onCreateView reads its
     * name, id and children on first inflation.
     */
    private ProductCategory category;
    /**
     * Child whose products load; set by a category click or by selectCategory. While it is null,
     * the refresh and load-more runnables skip the presenter call.
     */
    private ProductCategory selectedCategory;

    @BindView(R.id.category_view) RecyclerView mCategoryRV;
    @BindView(R.id.product_frame) PtrFrameLayout2 mProductFrame;
    @BindView(R.id.product_view) RecyclerView mProductRV;
    @BindView(R.id.iv_divider) ImageView mDivider;

    boolean horizontalMove = false;
    /**
     * Running sum of the category list's vertical scroll deltas, compared with 144 in onScrolled
     * to colour the divider.
     */
    private int scrollOffset = 0;
    private View rootView;
    /**
     * View the add-to-cart animation flies to, taken from MainActivity's cartTabView.
     */
    private View cartTarget;
    private DialogNumber numberDialog;
    /**
     * Kept so that the dialog rebuilt on view reuse gets the same listener as the first one.
     */
    private DialogNumber.CallBackListener numberCallBack;
    /**
     * Latest cart animation; onLowMemory clears its root.
     */
    private ShoppingCartAnim cartAnimation;

    /**
     * The category is stored straight on the instance, and onCreateView dereferences it, so it
     * must be non-null when the first view is created.
     */
    public static CategoryProductFragment newInstance(ProductCategory category) {
        CategoryProductFragment categoryFragment = new CategoryProductFragment();
        categoryFragment.category = category;
        return categoryFragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps rootView, the adapters and the presenter across activity
        // re-creation, which is what lets onCreateView reuse the view.
        setRetainInstance(true);
        BaseActivity activity = (BaseActivity) getActivity();
        // Fills the three injected fields; this must run before onCreateView uses the adapters and
        // presenter.
        activity.getActivityComponent().inject(this);
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inflated view is reused; it only has to be detached from its old parent
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.category_product_fragment, container, false);
            ButterKnife.bind(this, rootView);
            initViews();
            // The attach check stops an already attached presenter from being set up again; the
            // category list is filled only on this path.
            if (presenter != null && !presenter.isViewAttached()) {
                presenter.setCategoryName(category.categoryName());
                presenter.setCategoryId(category.categoryId());
                presenter.attachView(this);
                setCategories(category.children());
            }
        } else {
            // On reuse the cart target and dialog are rebuilt against the current activity, and
            // the dialog gets the saved callback.
            cartTarget = ((MainActivity) getActivity()).cartTabView;
            numberDialog = new DialogNumber(getActivity());
            numberDialog.setCallBackListener(numberCallBack);
        }
        // A reused view is still a child of its previous container, and adding a view that already
        // has a parent throws IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override public void onLazyLoad() {
    }

    @Override public void onVisibleAgain() {
    }

    @Override public void onFirstHidden() {
    }

    @Override public void onHidden() {
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Detaches only when attached, because attaching happens only on first inflation.
        if (presenter != null && presenter.isViewAttached()) {
            presenter.detachView();
        }
    }

    /**
     * Runs once, after ButterKnife.bind, so every view field is already set.
     */
    private void initViews() {
        cartTarget = ((MainActivity) getActivity()).cartTabView;
        numberDialog = new DialogNumber(getActivity());
        numberDialog.setCallBackListener(numberCallBack = new DialogNumber.CallBackListener() {
            @Override public void callBack(int position, String num, View view) {
                ProductAdapterEntity entity = productAdapter.getEntity(position);
                // num is the dialog's text. The cart is updated only when its parsed value differs
                // from the current count, and the animation plays only when the count grows. For
                // example, with count 2, "5" animates and sends 5, "2" does nothing, and "1" sends
                // 1 without animation.
                if (entity.getNum() != TextUtils2.parseInt(num)) {
                    if (entity.getNum() < TextUtils2.parseInt(num)) {
                        //动画
                        cartAnimation = new ShoppingCartAnim(getActivity());
                        cartAnimation.startAnim(view, cartTarget);
                    }
                    presenter.addToCart(productAdapter.getEntity(position).getProduct(), TextUtils2.parseInt(num));
                }
            }
        });
        mCategoryRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Accumulates dy as the distance scrolled from the top. For example, scrolling 100
                // then 60 gives 160, past 144, so the divider turns grey even with the first row
                // checked.
                scrollOffset += dy;
                if (categoryAdapter.getCheckedPosition() == 0 && scrollOffset <= 144) {
                    mDivider.setBackgroundColor(getResources().getColor(R.color.common_green));
                } else {
                    mDivider.setBackgroundColor(getResources().getColor(R.color.cpb_grey));
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mCategoryRV.setAdapter(categoryAdapter);
        categoryAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // Clicks are ignored while an automatic refresh is running.
                if (!mProductFrame.isAutoRefresh()) {
                    // Products are cleared only when a different row is chosen; clicking the
                    // checked row keeps them and just refreshes.
                    if (categoryAdapter.getCheckedPosition() != position) {
                        productAdapter.clearEntities();
                        productAdapter.notifyDataSetChanged();
                    }
                    ProductCategoryAdapterEntity selectedEntity =
                            categoryAdapter.selectPosition(position);
                    if (CheckUtils.isNotNull(selectedEntity)) {
                        selectedCategory = selectedEntity.getCategory();
                    }
                    // Same colour rule as onScrolled, minus the offset check: green only for the
                    // first row.
                    if (position == 0) {
                        mDivider.setBackgroundColor(getResources().getColor(R.color.common_green));
                    } else {
                        mDivider.setBackgroundColor(getResources().getColor(R.color.cpb_grey));
                    }
                    categoryAdapter.notifyDataSetChanged();
                    // autoRefresh runs 100 ms later on the frame's handler and leads to
                    // onRefreshBegin, which loads the first page.
                    mProductFrame.postDelayed(new Runnable() {
                        @Override public void run() {
                            mProductFrame.autoRefresh();
                        }
                    }, 100);
                }
            }
        });
        mCategoryRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryRV.setHasFixedSize(true);

        // Header and footer are also registered as UI handlers so they follow the frame's pull
        // state.
        final StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, PtrLocalDisplay.dp2px(10.0F), 0, PtrLocalDisplay.dp2px(5.0F));
        header.setTextColor(getResources().getColor(R.color.common_green));
        header.setLineWidth(PtrLocalDisplay.dp2px(1.0F));
        header.setScale(0.7f);
        header.initWithString("caidi");
        PtrDefaultFooter footer = new PtrDefaultFooter(getContext());
        footer.setLastUpdateTimeKey("caidi");
        mProductFrame.setDurationToCloseHeader(1500);
        mProductFrame.setHeaderView(header);
        mProductFrame.addPtrUIHandler(header);
        mProductFrame.setFooterView(footer);
        mProductFrame.addPtrUIHandler(footer);
        mProductFrame.setPtrHandler(new PtrHandler2() {
            @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                            View header) {
                // Refresh is allowed only when none is running and the product list, rather than
                // the passed content view, can be pulled down at its top.
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledDown(frame, mProductRV, header);
            }

            // Products load 500 ms after the call, with true as the second argument, so the first
            // page replaces the list; nothing loads while no category is selected.
            @Override public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (selectedCategory != null) {
                            presenter.loadProducts(selectedCategory.categoryId(), true);
                        }
                    }
                }, 500);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content,
                                  View footer) {
                // Load-more follows the same rule at the bottom of the product list.
                return !frame.isRefreshing() && PtrDefaultHandler2.checkContentCanBePulledUp(frame, mProductRV, footer);
            }

            // Same as above but passes false, so the presenter appends the next page.
            @Override public void onLoadMoreBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (selectedCategory != null) {
                            presenter.loadProducts(selectedCategory.categoryId(), false);
                        }
                    }
                }, 500);
            }
        });
        // Starts with refresh only; showProducts switches to BOTH while more pages remain.
        mProductFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        productAdapter.setItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                getActivity().startActivity(
                        ProductDetailActivity.createProductIntent(getActivity(), productAdapter.getEntity(position)));
            }
        });
        productAdapter.setNumClickListener(new ProductAdapter.OnNumClickListener() {
            @Override public void onNumClick(View view, int position) {
                // The dialog receives the product name, the current count as text, the position
                // and the view, and passes all of them back to numberCallBack.
                numberDialog.showDialog(productAdapter.getEntity(position).getProduct().productName(), String.valueOf(productAdapter.getEntity(position).getNum()), position, view);
            }
        });
        productAdapter.setNumChangeListener(new ProductAdapter.OnNumChangeListener() {
            @Override public void onNumChange(View view, int position, int num,
                                               boolean isSelect) {
                // Unlike the dialog path, every change reaches the cart, and the animation depends
                // only on isSelect.
                presenter.addToCart(productAdapter.getEntity(position).getProduct(), num);
                if (isSelect) {
                    cartAnimation = new ShoppingCartAnim(getActivity());
                    cartAnimation.startAnim(view, cartTarget);
                }
            }
        });
        productAdapter.setFavClickListener(new ProductAdapter.OnFavClickListener() {
            @Override public void onFavClick(View view, int position) {
                ProductAdapterEntity entity = productAdapter.getEntity(position);
                com.daimajia.androidanimations.library.YoYo.with(Techniques.Pulse)
                        .duration(1000L)
                        .interpolate(new AccelerateDecelerateInterpolator())
                        .playOn(view);
                // Sends the opposite of the entity's current favourite state, so each tap asks for
                // a toggle.
                presenter.setFavorite(entity.getProduct(),!entity.isFav());
            }
        });
        mProductFrame.disableWhenHorizontalMove(true);
        // The product list uses the same adapter for its whole life; refresh and load-more only
        // change that adapter's entities.
        mProductRV.setAdapter(productAdapter);
        mProductRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mProductRV.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty));
        mProductRV.setHasFixedSize(true);
    }

    /**
     * Every category starts unchecked; selectCategory chooses the checked one.
     */
    private void setCategories(List<ProductCategory> categories) {
        // Each child becomes an unchecked entity in the same order; an empty list leaves the
        // category pane empty.
        List<ProductCategoryAdapterEntity> categoryAdapterEntities = new ArrayList<>();
        for (int i = 0; i < categories.size(); i++) {
            categoryAdapterEntities.add(new ProductCategoryAdapterEntity(categories.get(i), false));
        }
        categoryAdapter.setCategories(categoryAdapterEntities);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override public void showProgress() {

    }

    @Override public void showRefreshing() {

    }

    @Override public void hideRefreshing() {

    }

    @Override public void hideProgress() {
        ((BaseActivity) getActivity()).dialog.dismiss();
    }

    /**
     * A positive id checks the matching child; if none matches, or the id is zero or negative, the
     * first row is checked.
     */
    @Override public void selectCategory(long categoryId) {
        // Products are kept only when the first row is already checked and the id is not positive.
        // For example, checked 0 with id 0 keeps them, while checked 3 with id 0, or any positive
        // id, clears them.
        if (categoryAdapter.getCheckedPosition() != 0 || categoryId > 0) {
            productAdapter.clearEntities();
            productAdapter.notifyDataSetChanged();
        }
        ProductCategoryAdapterEntity selectedEntity = null;
        if (categoryId > 0) {
            selectedEntity = categoryAdapter.selectCategoryId(categoryId);
        }
        if (selectedEntity == null) {
            selectedEntity = categoryAdapter.selectPosition(0);
        }
        if (CheckUtils.isNotNull(selectedEntity)) {
            selectedCategory = selectedEntity.getCategory();
        }
        mDivider.setBackgroundColor(getResources().getColor(R.color.common_green));
        categoryAdapter.notifyDataSetChanged();

        // For an explicit id the list scrolls to the checked row, otherwise to the top; an empty
        // list is not scrolled.
        if (categoryAdapter.getItemCount() > 0) {
            if (categoryId > 0) {
                mCategoryRV.smoothScrollToPosition(categoryAdapter.getCheckedPosition());
            } else {
                mCategoryRV.smoothScrollToPosition(0);
            }
        }
        // The refresh starts only once a category is known, since the load runnables would
        // otherwise do nothing.
        if (selectedCategory != null) {
            mProductFrame.postDelayed(new Runnable() {
                @Override public void run() {
                    mProductFrame.autoRefresh();
                }
            }, 100);
        }
    }

    @Override public void showProducts(List<ProductAdapterEntity> products,
                                       boolean isRefresh, boolean isLastPage) {
        // A refresh replaces the list. A later page is appended, and only its range is notified:
        // with 20 rows and 10 new ones, 10 inserts are reported from index 20.
        if (isRefresh) {
            productAdapter.setEntities(products);
            productAdapter.notifyDataSetChanged();
        } else {
            int startIndex = productAdapter.getItemCount();
            productAdapter.addEntities(products);
            productAdapter.notifyItemRangeInserted(startIndex, products.size());
        }
        // Only a refreshed, non-empty list is scrolled back to the top; appended pages keep the
        // current position.
        if (productAdapter.getItemCount() > 0 && isRefresh) {
            mProductRV.smoothScrollToPosition(0);
        }
        // The last page turns pull-up loading off; any other page turns it on.
        if (isLastPage) {
            mProductFrame.setMode(PtrFrameLayout2.Mode.REFRESH);
        } else {
            mProductFrame.setMode(PtrFrameLayout2.Mode.BOTH);
        }
        // Ends whichever pull indicator is active.
        mProductFrame.refreshComplete();
    }

    @Override public void showError(String e) {
        // The refresh is ended only if one is running, so a failed load does not leave the
        // indicator spinning.
        if (mProductFrame.isRefreshing()) {
            mProductFrame.refreshComplete();
        }
        CaiDiApplication.getInstance().showToast(e);
    }

    @Override public void showTouchPoint(float x, float y) {
        horizontalMove = DisplayUtils.isPointInView(mCategoryRV, x, y);

    }

    @Override public void updateProduct(ProductAdapterEntity entity, boolean fav) {
        productAdapter.updateEntity(entity, fav);
    }

    @Override public void showMessage(String msg) {
        CaiDiApplication.getInstance().showToast(msg);
    }

    @Override public void onLowMemory() {
        if (cartAnimation != null) {
            try {
                // Clears every child of the animation's root; any exception is printed and
                // ignored.
                cartAnimation.root.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onLowMemory();
        }
    }

}
