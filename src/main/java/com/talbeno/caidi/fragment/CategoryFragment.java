/*
 * Two-pane category screen: a left list of top categories and a right pane with the subcategories
 * of the chosen one. The layout and child fragments are built once on first view creation.
 * lazyLoad, when the view is ready and visible, registers a local broadcast receiver once and
 * queries when loadAgain is set. query() sends the getAllCategory RPC with the customer id, or 0
 * for a guest. The callback, on the UI thread, parses the categories, refreshes the application's
 * categoryList and categoryMap, and reloads both panes. Broadcasts either mark the data stale or
 * switch the selected category from the cached map.
 */
package com.talbeno.caidi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.activity.ProductSearchActivity;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.OnSearchClickListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SearchEditText;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CategoryFragment extends LazyFragment {

	View rootView;

	SuperSwipeRefreshLayout mSwipeRefreshLayout;
	HeadLoadingLayout mHeadLoadingLayout;

	CategoryLeftFragment mCategoryLeftFragment;
	CategoryRightFragment mCategoryRightFragment;
	private SearchEditText mSearchEditText;

	/**
	 * Selected top category id. A value of 0 means none was chosen, and the query callback then
	 * shows the first category.
	 */
	long categoryId;

	private void initView() {
		categoryId = 0;
		mSearchEditText = (SearchEditText) rootView.findViewById(R.id.se_search);
		mSwipeRefreshLayout = (SuperSwipeRefreshLayout) rootView.findViewById(R.id.main_swipe);
		// Both child fragments come from the just-inflated layout. They must exist before
		// setFragment and the callbacks below use them.
		mCategoryLeftFragment = (CategoryLeftFragment) getChildFragmentManager().findFragmentById(
				R.id.category_left_fragment);
		mCategoryRightFragment = (CategoryRightFragment) getChildFragmentManager().findFragmentById(
				R.id.category_right_fragment);
		// Links the left list back here, so a tap on a category calls reloadRight.
		mCategoryLeftFragment.setFragment(this);
		mSearchEditText.setOnSearchClickListener(new OnSearchClickListener() {
			@Override
			public void onSearchClick(View v) {
				// Text is trimmed, and an empty result opens nothing. For example, "  rice " opens
				// ProductSearchActivity with name "rice".
				final String name = ((SearchEditText) v).getText().toString().trim();
				if (!CommonUtils.isEmpty(name)) {
					final Intent intent = new Intent(rootView.getContext(), ProductSearchActivity.class);
					intent.putExtra("name", name);
					startActivity(intent);
				}
			}
		});
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());

		// Only pull-to-refresh is on. Pulling down re-runs query(), and load-more is off.
		mSwipeRefreshLayout.pullRefreshEnabled = true;
		mSwipeRefreshLayout.loadMoreEnabled = false;
		mSwipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getHeaderView());
		mSwipeRefreshLayout.setTargetScrollWithLayout(true);
		mSwipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener() {
			// Set when a pull is cancelled, so later distance events don't move the header until
			// the next pull starts.
			boolean tag = false;

			@Override
			public void onPullCancel() {
				tag = true;
			}

			@Override
			public void onPullDistance(final int distance) {
				if (!tag) {
					mHeadLoadingLayout.setPullDistance(distance);
				}
			}

			@Override
			public void onPullEnable(final boolean enabled) {
			}

			@Override
			public void onPullStart() {
				tag = false;
			}

			@Override
			public void onRefresh() {
				mHeadLoadingLayout.startRefreshing();
				query();
			}
		});

	}

	/**
	 * isPrepared becomes true once the view is built. loadOnce guards the single receiver
	 * registration. loadAgain asks the next lazyLoad to query.
	 */
	private boolean isPrepared = false;
	private boolean loadOnce = true;
	boolean loadAgain = false;

	/**
	 * Top category cid to its subcategories, rebuilt on each successful response. It is null until
	 * the first one arrives.
	 */
	Map<Long, List<OperatorEntity>> map;

	final void query() {
		final RPCRequest request = new RPCRequest();
		request.setSequence(UUID.randomUUID().toString());
		try {
			// A guest with no user object is sent as customer id 0.
			if (CommonUtils.isNull(CaidiApplication.getInstance().mUser)) {
				request.setData(new Object[] { Long.valueOf(0) });
			} else {
				request.setData(new Object[] { CaidiApplication.getInstance().mUser.getCustomerId() });
			}
		} catch (final Exception e1) {
			e1.printStackTrace();
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		final int re = CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST,
				RequestMethod.getAllCategory);
		// A return code of 0 means the request went out, so the loading dialog is shown if it
		// isn't already. Any other code gets no callback here, so the refresh header is stopped
		// now to keep it from spinning.
		if (0 == re) {
			if (!mLoadingDialog.isShowing()) {
				mLoadingDialog.show();
				return;
			}
		} else {
			if (mSwipeRefreshLayout.isRefreshing()) {
				mHeadLoadingLayout.stopRefreshing();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}
	}

	private RefreshReceiver receiver;

	/**
	 * Registered on the application's local broadcast manager and removed in onDestroy.
	 */
	private void registerBroadcastReceiver() {
		receiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadAction.ADDCART_ACTION);
		filter.addAction(BroadAction.LOGIN_ACTION);
		filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
		filter.addAction(BroadAction.CHANGE_CATEGORY_ACTION);

		CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
	}

	@Override
	protected void lazyLoad() {
		// Both the built view and visibility are required. An early call, before onCreateView,
		// does nothing.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (loadOnce) {
			registerBroadcastReceiver();
			loadOnce = false;
		}
		// loadAgain is true after the first view creation and after login or add-cart broadcasts.
		// The first visible load therefore queries, and later ones only query when marked stale.
		if (loadAgain) {
			query();
			loadAgain = false;
		}

	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Unregisters so the manager no longer holds this fragment after destruction. Nulling the
		// field makes a second call harmless.
		if (receiver != null) {
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The inflated view is cached, so initView runs only once per fragment instance.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.activity_top_category, container, false);
			initView();
			isPrepared = true;
			loadAgain = true;
		}

		// A reused view may still hang on its old container. Android throws if a view with a
		// parent is added again, so it is detached first.
		final ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	private final HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity()) {
		@Override
		protected void runOnNonUiThread(final RPCResponse response) {
			super.runOnNonUiThread(response);
			// The response arrives off the UI thread. It is posted to the UI thread, and dropped
			// if the fragment has no activity.
			if (getActivity() != null) {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The dialog and the refresh header are cleared whether the call succeeded
						// or not.
						mLoadingDialog.dismiss();

						if (mSwipeRefreshLayout.isRefreshing()) {
							mHeadLoadingLayout.stopRefreshing();
							mSwipeRefreshLayout.setRefreshing(false);
						}

						if (ResultCode.RESPONSE_DONE.equals(response.getResultCode())) {
							try {

								// Data is a JSON array of top categories, each carrying its own
								// subcategory list.
								final OperatorEntity[] entitys = JSON.parseObject(response.getData(),
										OperatorEntity[].class);
								map = new HashMap<Long, List<OperatorEntity>>();

								final List<OperatorEntity> tem = Arrays.asList(entitys);
								// The shared application list is cleared and refilled in place, so
								// other holders of it see the new data.
								CaidiApplication.getInstance().categoryList.clear();
								CaidiApplication.getInstance().categoryList.addAll(tem);

								mCategoryLeftFragment.reload(tem, categoryId);
								// Picks the right pane's content. With categoryId 0, index 0's
								// subcategories are shown. With categoryId 5, the entry whose cid
								// is 5 is shown, and if none matches, the right pane is left
								// unchanged. Every entry goes into the map either way.
								for (int i = 0, j = tem.size(); i < j; i++) {

									if (categoryId == 0 && i == 0) {
										mCategoryRightFragment.reload(tem.get(0).getSubEntity(), tem.get(0).getCid());
									} else if (tem.get(i).getCid() == categoryId) {
										mCategoryRightFragment.reload(tem.get(i).getSubEntity(), tem.get(i).getCid());
									}

									map.put(tem.get(i).getCid(), tem.get(i).getSubEntity());
								}
								// The application's map is replaced with a copy of this response's
								// map.
								CaidiApplication.getInstance().categoryMap.clear();
								CaidiApplication.getInstance().categoryMap.putAll(map);
							} catch (final Exception e) {
								e.printStackTrace();
								CaidiApplication.getInstance().showToast("请稍后重试.");
							}

						} else {
							// A non-success result shows the server's message.
							CaidiApplication.getInstance().showToast(response.getResultMessage());
						}
					}
				});
			}
		}
	};

	/**
	 * Reloads the right pane from the cached map by the tapped category's cid, with no new
	 * request.
	 */
	public void reloadRight(final OperatorEntity operator) {
		mCategoryRightFragment.reload(map.get(operator.getCid()), operator.getCid());
	}

	/**
	 * A static nested class with an explicit fragment reference, so the receiver holds no implicit
	 * outer instance.
	 */
	public static class RefreshReceiver extends BroadcastReceiver {
		final CategoryFragment fragment;

		public RefreshReceiver(final CategoryFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
			// These actions only mark the data stale. The query runs on the next lazyLoad, not
			// here.
			if (BroadAction.LOGIN_ACTION.equals(action) || BroadAction.ADDCART_ACTION.equals(action)) {
				fragment.loadAgain = true;
			} else if (BroadAction.CHANGE_CATEGORY_ACTION.equals(action)) {
				// The new category comes from the supId extra, which defaults to 0. The left list
				// is redrawn from the application's cached list. The right pane is redrawn only
				// once a map exists, and map.get returns null for an id that isn't cached.
				fragment.categoryId = intent.getLongExtra("supId", 0);
				fragment.mCategoryLeftFragment.reload(CaidiApplication.getInstance().categoryList, fragment.categoryId);
				if (fragment.map != null) {
					fragment.mCategoryRightFragment.reload(fragment.map.get(fragment.categoryId), fragment.categoryId);
				}
			}
		}

	}

}
