/*
 * Shows one product in a pull-to-zoom screen and forwards cart, favorite and reload actions to the
 * injected ProductDetailPresenter, which answers through the ProductDetailView methods. onCreate
 * either shows a parcelled product at once and reloads it, or reads a product or activity-image id
 * and pulls the header by the reload threshold. Pulling the header at least half its height
 * disables zoom, runs the FitChart and, after 500 ms, asks the presenter for fresh data;
 * showProduct or showLoadError end that state. The entity field holds the last shown product,
 * which the click handlers and the binding methods read.
 */
package com.talbeno.caidi.ui.productDetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.data.model.Product;
import com.talbeno.caidi.data.model.ProductAdapterEntity;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.TextUtils2;
import com.talbeno.caidi.widget.DialogNumber;
import com.talbeno.caidi.widget.ShoppingCartAnim;
import com.talbeno.caidi.widget.badge.BadgeView;
import com.talbeno.caidi.widget.progressView.FitChart;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomBase;
import com.talbeno.caidi.widget.pullToZoom.PullToZoomScrollViewEx;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductDetailActivity extends BaseActivity implements ProductDetailView {

	@Inject
	ProductDetailPresenter presenter;

	private DialogNumber numberDialog;
	private ShoppingCartAnim cartAnim;
	private BadgeView badgeView;

	/**
	 * Set by showProduct and replaced by updateProduct only for the same product id; the quantity,
	 * dialog and favorite handlers read it, and it stays null until showProduct first runs.
	 */
	private ProductAdapterEntity entity;
	/**
	 * Same object as this, set in onCreate so anonymous listeners can hand the activity to
	 * ShoppingCartAnim.
	 */
	private Activity activity4;

	/**
	 * Latest offset from onPullZooming, read by onZooming to decide whether the pull went far
	 * enough to reload.
	 */
	int pullOffset = 0;
	/**
	 * Half the screen width in pixels, set in initViews; the zoom header is this tall and half of
	 * it is the reload threshold.
	 */
	int headerHeight = 0;

	@BindView(R.id.scroll_view)
	PullToZoomScrollViewEx mScrollView;

	@BindView(R.id.convenientBanner)
	ConvenientBanner mConvenientBanner;

	@BindView(R.id.fitChart)
	FitChart mFitChart;

	@BindView(R.id.layout_view2)
	LinearLayout mFCLayout;

	@BindView(R.id.layout_view1)
	RelativeLayout mFCLayout1;

	@BindView(R.id.tv_fc)
	TextView mTvFc;

	@BindView(R.id.product_name)
	TextView mProductName;

	@BindView(R.id.product_price2)
	TextView mPrice2;

	@BindView(R.id.product_price1)
	TextView mPrice1;

	@BindView(R.id.product_price3)
	TextView mPrice3;

	@BindView(R.id.product_unit)
	TextView mUnit;

	@BindView(R.id.btn_add)
	ImageButton mAddButton;

	@BindView(R.id.btn_min)
	ImageButton mLessButton;

	@BindView(R.id.ed_num)
	TextView mNum;

	@BindView(R.id.product_desc1)
	TextView mDesc1;

	@BindView(R.id.product_desc)
	TextView mDesc;

	@BindView(R.id.ll_add)
	LinearLayout mAddLayout;

	@BindView(R.id.ll_xijia)
	LinearLayout mXiaJiaLayout;

	@BindView(R.id.ll_fav)
	LinearLayout mFavLayout;

	@BindView(R.id.iv_fav)
	ImageView mFav;

	@BindView(R.id.tv_fav)
	TextView mFavTV;

	@BindView(R.id.property1)
	TextView mProperty1;

	@BindView(R.id.property2)
	TextView mProperty2;

	@BindView(R.id.property3)
	TextView mProperty3;

	@BindView(R.id.ib_cart)
	ImageButton mCartView;

	@BindView(R.id.tv_head_back)
	ImageView mBackView;

	@OnClick(R.id.ib_cart)
	void goCart() {
		presenter.publishCartRefresh();
	}

	@OnClick(R.id.tv_head_back)
	void goBack() {
		finish();
	}

	CBViewHolderCreator holderCreator = null;
	List<String> pictureUrls = new ArrayList<>();
	/**
	 * Both ids use -1 for absent; the delayed reload in onZooming uses activityImageId whenever it
	 * is above -1 and productId otherwise.
	 */
	long productId = -1;
	long activityImageId = -1;

	/**
	 * One of three entry intents; onCreate uses the parcelled product when present and only
	 * otherwise reads the two id extras.
	 */
	public static Intent createProductIntent(Context context, ProductAdapterEntity entity) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("product", entity);
		return intent;
	}

	public static Intent createProductIdIntent(Context context, long productId) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("productId", productId);
		return intent;
	}

	public static Intent createActivityImageIntent(Context context, long activityImageId) {
		Intent intent = new Intent(context, ProductDetailActivity.class);
		intent.putExtra("activityImageId", activityImageId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must precede any use of presenter, and binding must precede initViews, which
		// configures the bound views and sets headerHeight and holderCreator that showProduct
		// relies on.
		this.getActivityComponent().inject(this);
		activity4 = this;
		setContentView(R.layout.product_detail_activity);
		ButterKnife.bind(this);
		this.initViews();
		presenter.attachView(this);
		ProductAdapterEntity entity = getIntent().getParcelableExtra("product");
		if (CheckUtils.isNull(entity)) {
			productId = getIntent().getLongExtra("productId", -1);
			activityImageId = getIntent().getLongExtra("activityImageId", -1);
			// Without a parcel nothing is shown yet; the pull distance of headerHeight / 2 equals
			// the threshold that onZooming checks before loading by id.
			mScrollView.pull(headerHeight / 2);
		}
		else {
			productId = entity.getProduct().productId();
			// activityImageId is forced to -1 so later pull reloads go through loadProduct with
			// this product's id.
			presenter.loadCart();
			activityImageId = -1;
			showProduct(entity);
			presenter.loadProduct(productId);
		}
	}

	/**
	 * Sets up the badge, quantity dialog, pull-to-zoom header, banner, chart and click handlers,
	 * and hides all product fields until bindProductDetails reveals them.
	 */
	private void initViews() {
		badgeView = new BadgeView(ProductDetailActivity.this, mCartView);
		badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
		badgeView.setBadgeMargin(30, 40);
		badgeView.setBackgroundResource(R.mipmap.ic_notification_overlay);
		badgeView.setGravity(android.view.Gravity.CENTER);
		badgeView.setTextSize(7);

		numberDialog = new DialogNumber(ProductDetailActivity.this);
		numberDialog.setCallBackListener(new DialogNumber.CallBackListener() {
			@Override
			public void callBack(int current, String num, View v) {
				// The dialog's number is sent only when it differs from the current quantity, and
				// the fly-to-cart animation plays only for an increase: 2 to 5 animates and sends
				// 5, while 5 to 2 just sends 2.
				if (entity.getNum() != TextUtils2.parseInt(num)) {
					if (entity.getNum() < TextUtils2.parseInt(num)) {
						cartAnim = new ShoppingCartAnim(activity4);
						cartAnim.startAnim(v, mCartView);
					}
					presenter.addToCart(entity.getProduct(), TextUtils2.parseInt(num));
				}
			}
		});

		// For example, a 1080-pixel-wide screen gives a 540 px header and a reload threshold of
		// 270 px.
		headerHeight = (this.getResources().getDisplayMetrics().widthPixels / 2);
		mScrollView.setParallax(false);
		mScrollView.setHeaderViewSize(ListView.LayoutParams.MATCH_PARENT, headerHeight);
		mScrollView.setOnPullZoomListener(new PullToZoomBase.OnPullZoomListener() {
			@Override
			public void onPullZooming(int offset) {
				pullOffset = offset;
				// With headerHeight 540, an offset of -135 gives fraction 0.5, padding 33 and
				// alpha 127; at 270 they reach 1, 67 and 255.
				float fraction = (float) Math.abs(pullOffset) / (headerHeight / 2);
				int padding = Math.abs(pullOffset) / 4;
				int alpha = (int) (255 * fraction);

				// Past the threshold the values are pinned, so an offset of 300 still yields
				// fraction 1, padding 67 and alpha 255 rather than 283.
				if (hadtTop(fraction, padding, alpha)) {
					padding = headerHeight / 8;
					fraction = 1f;
					alpha = 255;
				}
				mTvFc.setTextColor(mTvFc.getTextColors().withAlpha(alpha));
				mFCLayout1.getBackground().setAlpha(alpha);
				mFCLayout.setPadding(0, padding, 0, 0);
				mFitChart.setAnimationSeek(fraction);
			}

			private boolean hadtTop(float fraction, int padding, int alpha) {
				return fraction >= 1 && padding >= headerHeight / 8 && alpha >= 255;
			}

			@Override
			public void onPullZoomEnd() {
				// Releasing the pull restores the padding, chart seek and overlay alpha that
				// initViews sets at the start.
				mFCLayout.setPadding(0, 0, 0, 0);
				mFitChart.setAnimationSeek(0);

				mTvFc.setTextColor(mTvFc.getTextColors().withAlpha(0));
				mFCLayout1.getBackground().setAlpha(0);
			}

			@Override
			public boolean onZooming() {
				// At or past the threshold the chart starts, zoom stays off until showProduct or
				// showLoadError turns it on again, and the load is delayed 500 ms; false is
				// returned then and true otherwise.
				if (Math.abs(pullOffset) >= headerHeight / 2) {
					mFitChart.setAnimationSeek(0.75f);
					mFitChart.start();
					mScrollView.setZoomEnabled(false);
					mScrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (activityImageId > -1) {
								presenter.loadActivityProduct(activityImageId);
							}
							else {
								presenter.loadProduct(productId);
							}
						}
					}, 500);
					return false;
				}
				else {
					return true;
				}
			}
		});
		/**
		 * 参数1：内部类对象
		 * 参数2：图片集合
		 */
		holderCreator = new CBViewHolderCreator() {

			@Override
			public PictureHolder createHolder() {
				return new PictureHolder();
			}
		};
		// The banner starts with the empty pictureUrls list; showProduct refills that same list
		// and calls setPages again.
		mConvenientBanner.setPages(holderCreator, pictureUrls)
				.setPageIndicator(new int[] { R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused })
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
		mConvenientBanner.setCanLoop(false);

		// The chart gets its full 0 to 360 range here, and the pull listener then moves it with
		// setAnimationSeek.
		mFitChart.setBegin(false);
		mFitChart.setMinValue(0);
		mFitChart.setMaxValue(360f);
		mFitChart.setValue(360f);

		// The overlay starts fully transparent, the same state onPullZoomEnd restores.
		mTvFc.setTextColor(mTvFc.getTextColors().withAlpha(0));
		mFCLayout1.getBackground().setAlpha(0);

		mLessButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One less than the shown count, floored at 0, so 1 becomes 0 and 0 stays 0; the
				// result is sent as the new cart quantity.
				int num = TextUtils2.parseInt(mNum.getText().toString()) - 1;
				if (num < 0)
					num = 0;
				presenter.addToCart(entity.getProduct(), num);
			}
		});

		mAddButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A shown count of 999 makes this 1000, which only shows a toast and sends
				// nothing; 998 sends 999 and animates.
				int num = TextUtils2.parseInt(mNum.getText().toString()) + 1;
				if (num > 999) {
					CaiDiApplication.getInstance().showToast("数量不能大于999");
					return;
				}
				presenter.addToCart(entity.getProduct(), num);
				cartAnim = new ShoppingCartAnim(activity4);
				cartAnim.startAnim(v, mCartView);
			}
		});

		mNum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chosen number comes back through the callback set on numberDialog above.
				numberDialog.showDialog(entity.getProduct().productName(), String.valueOf(entity.getNum()), 0, v);
			}
		});

		mFavLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				YoYo.with(Techniques.Pulse).duration(1000).interpolate(new AccelerateDecelerateInterpolator()).playOn(mFav);
				// Requests the opposite of the current favorite state; the icon changes only when
				// updateProduct or showProduct later rebinds.
				presenter.updateFavorite(entity.getProduct(), !entity.isFav());
			}
		});

		// All product fields start hidden so nothing appears before bindProductDetails runs.
		mProductName.setVisibility(View.GONE);
		mPrice2.setVisibility(View.GONE);
		mPrice1.setVisibility(View.GONE);
		mPrice3.setVisibility(View.GONE);
		mUnit.setVisibility(View.GONE);
		mDesc1.setVisibility(View.GONE);
		mDesc.setVisibility(View.GONE);
		mAddLayout.setVisibility(View.GONE);
		mXiaJiaLayout.setVisibility(View.GONE);
		mFavLayout.setVisibility(View.GONE);
		mProperty1.setVisibility(View.GONE);
		mProperty2.setVisibility(View.GONE);
		mProperty3.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Turning restarts on every resume at a 3000 ms interval and stops on pause.
		mConvenientBanner.startTurning(3000);
	}

	@Override
	public void onPause() {
		super.onPause();
		mConvenientBanner.stopTurning();
	}

	@Override
	public void showProduct(ProductAdapterEntity entity) {
		this.entity = entity;
		// Ends the reload state started in onZooming by stopping the chart, re-enabling zoom and
		// scrolling back to the top.
		mFitChart.stop();
		mScrollView.setZoomEnabled(true);
		mScrollView.toTop();
		mConvenientBanner.stopTurning();
		// The list shared with the banner is cleared and refilled in place, so a product without
		// pictures leaves it empty.
		this.pictureUrls.clear();
		List<String> urls = this.entity.getProduct().pictureUrls();
		if (CheckUtils.isNotEmpty(urls)) {
			this.pictureUrls.addAll(urls);
		}
		// 参数1：内部类对象
		// 参数2：图片集合
		mConvenientBanner.setPages(holderCreator, this.pictureUrls);
		// Looping and auto-turning are switched on only when there are at least two pictures.
		if (this.pictureUrls.size() > 1) {
			mConvenientBanner.setCanLoop(true);
			mConvenientBanner.startTurning(3000);
		}
		else {
			mConvenientBanner.setCanLoop(false);
		}
		bindProductDetails();
	}

	@Override
	public void showError(String message) {
		CaiDiApplication.getInstance().showToast(message);
	}

	@Override
	public void showLoadError(String message) {
		// The same reset as in showProduct, so a failed reload does not leave zoom disabled and
		// the chart running.
		mFitChart.stop();
		mScrollView.setZoomEnabled(true);
		mScrollView.toTop();
		CaiDiApplication.getInstance().showToast(message);
	}

	@Override
	public void updateProduct(ProductAdapterEntity entity, boolean loadDetails) {
		// Updates are dropped before any product is shown or when they carry another product id;
		// loadDetails picks a full rebind, otherwise only quantity, sale state and favorite are
		// refreshed.
		if (CheckUtils.isNotNull(this.entity) && this.entity.getProduct().productId() == entity.getProduct().productId()) {
			this.entity = entity;
			if (loadDetails)
				bindProductDetails();
			else
				bindFavState();
		}

	}

	@Override
	public void showCartCount(Integer quantity) {
		// Zero or a negative count hides the badge; any positive count is shown as its number.
		if (quantity <= 0) {
			badgeView.hide();
		}
		else {
			badgeView.setText(String.valueOf(quantity));
			badgeView.show();
		}
	}

	/**
	 * Banner page for one image URL; UpdateUI uses the view that createView stored, so createView
	 * must run first for each holder.
	 */
	class PictureHolder implements Holder<String> {

		private SimpleDraweeView imageView;

		@Override
		public View createView(Context context) {
			imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.image_view, null);
			return imageView;
		}

		@Override
		public void UpdateUI(Context context, int position, String imgUrl) {
			// The stored URL is resolved through getImageAddress before it is parsed.
			imageView.setImageURI(Uri.parse(CaiDiApplication.getInstance().getImageAddress(imgUrl)));
		}
	}

	/**
	 * Fills every product field from entity and makes the main ones visible; its last part repeats
	 * bindFavState for quantity, sale state and favorite.
	 */
	private void bindProductDetails() {
		Product product = entity.getProduct();
		mPrice1.setVisibility(View.VISIBLE);
		// A positive unit price shows as the formatted price followed by 元/ and the base unit;
		// zero or less shows a fixed label instead.
		if (product.newUnitPrice().compareTo(BigDecimal.ZERO) > 0) {
			mPrice1.setText(TextUtils2.formatDecimal(product.newUnitPrice()) + "元/" + product.baseUnit());
		}
		else {
			mPrice1.setText("组合商品");
		}

		// compareTo ignores scale, so 5.0 and 5.00 count as equal and hide the struck-through old
		// price.
		if (product.oldTotalPrice().compareTo(product.newTotalPrice()) != 0) {
			mPrice3.setVisibility(View.VISIBLE);
			SpannableString msp = new SpannableString(TextUtils2.formatDecimal(product.oldTotalPrice()));
			msp.setSpan(new StrikethroughSpan(), 0, msp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			msp.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mPrice3.setText(msp);
		}
		else {
			mPrice3.setVisibility(View.GONE);
			mPrice3.setText("");
		}
		mPrice2.setVisibility(View.VISIBLE);
		mPrice2.setText(TextUtils2.formatDecimal(product.newTotalPrice()));
		mUnit.setVisibility(View.VISIBLE);
		mUnit.setText("/" + product.unit());
		String desc = "";
		String productName = product.productName();
		// A specification that is null, empty or the text null in any letter case after trimming
		// is ignored; otherwise it goes in parentheses after the name and starts the description,
		// so spec 500g with description fresh gives Name(500g) and 500g fresh.
		if (!CheckUtils.isNullOrEmpty(product.specification()) && !"null".equalsIgnoreCase(product.specification().trim())) {
			desc = product.specification();
			productName = productName + "(" + product.specification() + ")";
		}
		mProductName.setVisibility(View.VISIBLE);
		mProductName.setText(productName);
		if (!CheckUtils.isNullOrEmpty(product.description()) && !"null".equalsIgnoreCase(product.description().trim())) {
			if (CheckUtils.isEmpty(desc)) {
				desc = product.description();
			}
			else {
				desc = desc + " " + product.description();
			}
		}
		mDesc.setText(desc);
		// The label and the text are shown or hidden together, depending on whether any
		// description was collected.
		if (CheckUtils.isNotEmpty(desc)) {
			mDesc1.setVisibility(View.VISIBLE);
			mDesc.setVisibility(View.VISIBLE);
		}
		else {
			mDesc1.setVisibility(View.GONE);
			mDesc.setVisibility(View.GONE);
		}

		mNum.setText(String.valueOf(entity.getNum()));
		// A zero quantity hides the minus button and the count with INVISIBLE, so they keep their
		// space in the layout.
		if (entity.getNum() == 0) {
			mLessButton.setVisibility(View.INVISIBLE);
			mNum.setVisibility(View.INVISIBLE);
		}
		else {
			mLessButton.setVisibility(View.VISIBLE);
			mNum.setVisibility(View.VISIBLE);
		}

		// Saleable products show the add controls; all others show mXiaJiaLayout in their place.
		if (product.saleable()) {
			mAddLayout.setVisibility(View.VISIBLE);
			mXiaJiaLayout.setVisibility(View.GONE);
		}
		else {
			mAddLayout.setVisibility(View.GONE);
			mXiaJiaLayout.setVisibility(View.VISIBLE);
		}

		mFavLayout.setVisibility(View.VISIBLE);
		if (entity.isFav()) {
			mFav.setBackgroundResource(R.mipmap.content_collect);
			mFavTV.setText("已收藏");
		}
		else {
			mFav.setBackgroundResource(R.mipmap.content_collect_no);
			mFavTV.setText("未收藏");
		}

		// Each property line is shown only when its text is not empty, and it is cleared
		// otherwise.
		if (CheckUtils.isNotEmpty(product.property1())) {
			mProperty1.setVisibility(View.VISIBLE);
			mProperty1.setText(product.property1());
		}
		else {
			mProperty1.setVisibility(View.GONE);
			mProperty1.setText("");
		}
		if (CheckUtils.isNotEmpty(product.property2())) {
			mProperty2.setVisibility(View.VISIBLE);
			mProperty2.setText(product.property2());
		}
		else {
			mProperty2.setVisibility(View.GONE);
			mProperty2.setText("");
		}
		if (CheckUtils.isNotEmpty(product.property3())) {
			mProperty3.setVisibility(View.VISIBLE);
			mProperty3.setText(product.property3());
		}
		else {
			mProperty3.setVisibility(View.GONE);
			mProperty3.setText("");
		}
	}

	/**
	 * Used by updateProduct when loadDetails is false, it refreshes only the quantity, sale state
	 * and favorite display and leaves prices, name and pictures as they are.
	 */
	private void bindFavState() {
		Product product = entity.getProduct();

		mNum.setText(String.valueOf(entity.getNum()));
		if (entity.getNum() == 0) {
			mLessButton.setVisibility(View.INVISIBLE);
			mNum.setVisibility(View.INVISIBLE);
		}
		else {
			mLessButton.setVisibility(View.VISIBLE);
			mNum.setVisibility(View.VISIBLE);
		}

		if (product.saleable()) {
			mAddLayout.setVisibility(View.VISIBLE);
			mXiaJiaLayout.setVisibility(View.GONE);
		}
		else {
			mAddLayout.setVisibility(View.GONE);
			mXiaJiaLayout.setVisibility(View.VISIBLE);
		}

		mFavLayout.setVisibility(View.VISIBLE);
		if (entity.isFav()) {
			mFav.setBackgroundResource(R.mipmap.content_collect);
			mFavTV.setText("已收藏");
		}
		else {
			mFav.setBackgroundResource(R.mipmap.content_collect_no);
			mFavTV.setText("未收藏");
		}
	}

	/**
	 * refresh, finishView and reload all simply close this screen.
	 */
	@Override
	public void refresh() {
		finish();
	}

	@Override
	public void finishView() {
		finish();
	}

	@Override
	public void reload() {
		finish();
	}

	@Override
	public void onTokenError() {
		// The shared token dialog offers to log in again (detaching here would leave the
		// presenter's following showError without a view).
		dialog.show();
	}

	@Override
	public void onLowMemory() {
		// Removes the views that the last cart animation added to its root; any exception is
		// printed and ignored so super.onLowMemory still runs.
		if (cartAnim != null) {
			try {
				cartAnim.root.removeAllViews();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onLowMemory();
	}
}
