/*
 * Loads one category's product list through an RPC request and shows it in a RecyclerView, with
 * pull-to-refresh, push-to-load-more paging and three sort buttons. Every fetch goes through
 * query(), which builds a filter from the shared fields index, sortIndex, sortStyle and name, and
 * the logged-in user. queryRPCCallback then replaces or appends the adapter data on the UI thread.
 * A view is built in onCreateView before lazyLoad can register the local broadcast receiver and
 * run the first query. Later broadcasts and the public reload methods re-query or just redraw the
 * list.
 */
package com.talbeno.caidi.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.talbeno.caidi.CaidiApplication;
import com.talbeno.caidi.R;
import com.talbeno.caidi.adapter.ProductListAdapter;
import com.talbeno.caidi.entity.AddressEntity;
import com.talbeno.caidi.entity.BroadAction;
import com.talbeno.caidi.entity.CustomerEntity;
import com.talbeno.caidi.entity.OperatorEntity;
import com.talbeno.caidi.entity.ProductEntity;
import com.talbeno.caidi.entity.ProductEntityFilter;
import com.talbeno.caidi.rpc.HttpRpcCallback;
import com.talbeno.caidi.rpc.RPCRequest;
import com.talbeno.caidi.rpc.RPCResponse;
import com.talbeno.caidi.rpc.RequestMethod;
import com.talbeno.caidi.rpc.RequestType;
import com.talbeno.caidi.rpc.ResultCode;
import com.talbeno.caidi.util.CommonUtils;
import com.talbeno.caidi.widget.FootLoadingLayout;
import com.talbeno.caidi.widget.HeadLoadingLayout;
import com.talbeno.caidi.widget.ListDivider;
import com.talbeno.caidi.widget.OnPushLoadMoreListener;
import com.talbeno.caidi.widget.PullRefreshListener;
import com.talbeno.caidi.widget.SuperSwipeRefreshLayout;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Create it through getInstance so that targetView and the category are set before onCreateView
 * passes them to the adapter and to query().
 */
public class ProductFragment extends LazyFragment
{

	/**
	 * Root view, inflated only once and handed back again on later onCreateView calls.
	 */
	private View v;
	SuperSwipeRefreshLayout swipeRefreshLayout;
	HeadLoadingLayout mHeadLoadingLayout;
	/**
	 * isPrepared becomes true once the views exist; loadOnce limits receiver registration to one
	 * time; loadAgain asks lazyLoad for the first query.
	 */
	private boolean isPrepared = false;
	private boolean loadOnce = true;
	private boolean loadAgain = false;
	private RefreshReceiver receiver;
	private View targetView;
	/**
	 * Start offset of the requested page; 0 means the result replaces the list, any other value
	 * means it is appended.
	 */
	int index = 0;
	/**
	 * Sort field and direction sent with every query; they start as name, ascending.
	 */
	int sortIndex = ProductEntityFilter.SortFieldIndex.NAME.ordinal();
	String sortStyle = ProductEntityFilter.SortFieldStyle.ASC.name();
	/**
	 * Name filter sent with each query; it stays empty until reload or reloadSearch sets it.
	 */
	private String name = "";
	private OperatorEntity mOperatorEntity;
	private RecyclerView recyclerView;
	ProductListAdapter mAdapter;
	private FootLoadingLayout mFootLoadingLayout;
	private RadioGroup mRadioGroup;
	RadioButton mRadioButton1;
	RadioButton mRadioButton2;
	RadioButton mRadioButton3;

	public ProductFragment()
	{

	}

	/**
	 * Fields are set directly on the new instance, so they are not kept in the arguments bundle.
	 */
	public static ProductFragment getInstance(View targetView, OperatorEntity operatorEntity)
	{
		ProductFragment sf = new ProductFragment();
		sf.targetView = targetView;
		sf.mOperatorEntity = operatorEntity;
		return sf;
	}

	@Override
	protected void lazyLoad()
	{
		// isVisible is inherited from LazyFragment; nothing loads before onCreateView has built
		// the views.
		if (!isPrepared || !isVisible)
		{
			return;
		}

		if (loadOnce)
		{
			registerBroadcastReceiver();
			loadOnce = false;
		}

		// loadAgain is set only in onCreateView, so the first query runs once; later visibility
		// changes do not re-query.
		if (loadAgain)
		{
			query();
			loadAgain = false;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle save)
	{
		// Build the view only the first time; later calls reuse the cached tree with its adapter
		// and data.
		if (v == null)
		{
			v = inflater.inflate(R.layout.fragment_product, container, false);
			initView();
			isPrepared = true;
			loadAgain = true;

			lazyLoad();

		}
		// A View can have only one parent, so the cached root is detached from its old container
		// before the system attaches it again.
		ViewGroup parent = (ViewGroup) v.getParent();
		if (parent != null)
		{
			parent.removeView(v);

		}
		return v;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// The receiver is still null if the fragment was never visible after its view was built.
		if (receiver != null)
		{
			CaidiApplication.getInstance().getLocalBroadcastManager().unregisterReceiver(receiver);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	private void registerBroadcastReceiver()
	{

		receiver = new RefreshReceiver();
    	  IntentFilter filter = new IntentFilter();
    	  filter.addAction(BroadAction.ADDCART_ACTION);
    	  filter.addAction(BroadAction.LOGIN_ACTION);
    	  filter.addAction(BroadAction.ADDCART_ACTION_NOQUERY);
    	  CaidiApplication.getInstance().getLocalBroadcastManager().registerReceiver(receiver, filter);
	}

	public class RefreshReceiver extends BroadcastReceiver
	{
		@Override
    	    public void onReceive(final Context context, final Intent intent) 
		{
			String action = intent.getAction();
			// A login changes the customer and address put into the filter, so the list is
			// re-fetched from the first page; the cart actions only redraw the current rows.
			if(BroadAction.LOGIN_ACTION.equals(action))
			{
				index = 0;
				query();
			}
			else if(BroadAction.ADDCART_ACTION.equals(action))
			{
				mAdapter.notifyDataSetChanged();
			}
			else if(BroadAction.ADDCART_ACTION_NOQUERY.equals(action))
			{
				mAdapter.notifyDataSetChanged();
			}
		}
	}


	private void initView()
	{
		swipeRefreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.main_swipe);
		mHeadLoadingLayout = new HeadLoadingLayout(getActivity());
		mFootLoadingLayout = new FootLoadingLayout(getActivity());
		// Load-more stays off until the callback receives a non-empty page.
		swipeRefreshLayout.pullRefreshEnabled=true;
		swipeRefreshLayout.pushLoadMoreEnabled=false;
		swipeRefreshLayout.setHeaderView(mHeadLoadingLayout.getView());
		swipeRefreshLayout.setFooterView(mFootLoadingLayout.getView());
		swipeRefreshLayout.setTargetScrollWithLayout(true);

		swipeRefreshLayout.setOnPullRefreshListener(new PullRefreshListener()
		{
			// After a cancelled pull, tag stops pull-distance updates to the header until the next
			// pull starts.
			boolean tag = false;

			@Override
			public void onRefresh()
			{
				mHeadLoadingLayout.startLoading();
				index = 0;
				query();

			}

			@Override
			public void onPullDistance(int distance)
			{
				if (!tag)
				{
					mHeadLoadingLayout.setPullDistance(distance);
				}
			}

			@Override
			public void onPullEnable(boolean enable)
			{

			}

			@Override
			public void onPullCancel()
			{
				tag = true;
			}

			@Override
			public void onPullStart()
			{
				tag = false;
			}
		});

		swipeRefreshLayout.setOnPushLoadMoreListener(new OnPushLoadMoreListener()
		{
			boolean tag = false;

			@Override
			public void onLoadMore()
			{
				// With a page length of 10, the first load-more asks for start 10 and the next for
				// start 20; a failed request moves the offset back.
				index = index + getResources().getInteger(R.integer.length);
				query();
			}

			@Override
			public void onPushDistance(int distance)
			{
				if (!tag)
				{
				}

			}

			@Override
			public void onPushEnable(boolean enable)
			{

			}

			@Override
			public void onPushCancel()
			{
				tag = true;
			}

			@Override
			public void onPushStart()
			{
				tag = false;
			}
		});

		recyclerView = (RecyclerView) v.findViewById(R.id.lv_order);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addItemDecoration(new ListDivider(getActivity(), R.drawable.divider_bg_empty2));
		mAdapter = new ProductListAdapter(getActivity(), targetView);
		mAdapter.setBitmapUtils(mBitmapUtils);
		mAdapter.setLoadingDialog(mLoadingDialog);
		mAdapter.setObjectMapper(mObjectMapper);
		recyclerView.setAdapter(mAdapter);
		recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				switch (newState)
				{
				case RecyclerView.SCROLL_STATE_IDLE:
					// Image loading is paused while the list is dragged or settling and resumed
					// when it is idle.
					mBitmapUtils.resumeTasks();
					break;
				case RecyclerView.SCROLL_STATE_DRAGGING:
					mBitmapUtils.pauseTasks();
					break;
				case RecyclerView.SCROLL_STATE_SETTLING:
					mBitmapUtils.pauseTasks();
					break;
				default:
					break;
				}
			}

		});
		mRadioButton1 = (RadioButton) v.findViewById(R.id.button_default);
		mRadioButton2= (RadioButton) v.findViewById(R.id.button_price);
		mRadioButton3 = (RadioButton) v.findViewById(R.id.button_sale);
		// For the default button, tag 1 means active and 0 means another sort is active. For price
		// and sales, tag 1 means the next click sorts ascending and 0 means descending.
		mRadioButton1.setTag(1);
		mRadioButton2.setTag(1);
		mRadioButton3.setTag(1);
		mRadioButton1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The default button only re-queries when another sort was active, so repeated
				// clicks on it do not reload.
				if((int)mRadioButton1.getTag() == 0)
				{
					mRadioButton1.setTag(1);
					index = 0;
					sortIndex = ProductEntityFilter.SortFieldIndex.NAME.ordinal();
					sortStyle = ProductEntityFilter.SortFieldStyle.DESC.name();
					query();
				}
				mRadioButton3.setTag(1);
				mRadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_updown), null); //设置图片资源
				mRadioButton2.setTag(1);
				mRadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_updown), null); //设置图片资源
			}
		});
		mRadioButton2.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Choosing price marks the default sort inactive and puts sales back to its
				// neutral icon and next-ascending state.
				mRadioButton1.setTag(0);
				mRadioButton3.setTag(1);
				mRadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_updown), null); //设置图片资源
				// Trace: tag 1, so the click sorts ascending, shows the up icon and sets tag 0;
				// the next click sorts descending, shows the down icon and sets tag 1.
				if((int)mRadioButton2.getTag() == 1)
				{
					mRadioButton2.setTag(0);
					mRadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_up), null); //设置图片资源
					index = 0;
					sortIndex = ProductEntityFilter.SortFieldIndex.PRICE.ordinal();
					sortStyle = ProductEntityFilter.SortFieldStyle.ASC.name();
					query();
				}
				else if((int)mRadioButton2.getTag() == 0)
				{
					mRadioButton2.setTag(1);
					mRadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_down), null); //设置图片资源
					index = 0;
					sortIndex = ProductEntityFilter.SortFieldIndex.PRICE.ordinal();
					sortStyle = ProductEntityFilter.SortFieldStyle.DESC.name();
					query();
				}
			}
		});
		mRadioButton3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				mRadioButton1.setTag(0);
				mRadioButton2.setTag(1);
				mRadioButton2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_updown), null); //设置图片资源
				// Same two-state toggle as price, applied to the sales field.
				if((int)mRadioButton3.getTag() == 1)
				{
					mRadioButton3.setTag(0);
					mRadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_up), null); //设置图片资源
					index = 0;
					sortIndex = ProductEntityFilter.SortFieldIndex.SALES.ordinal();
					sortStyle = ProductEntityFilter.SortFieldStyle.ASC.name();
					query();
				}
				else if((int)mRadioButton3.getTag() == 0)
				{
					mRadioButton3.setTag(1);
					mRadioButton3.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.ic_down), null); //设置图片资源
					index = 0;
					sortIndex = ProductEntityFilter.SortFieldIndex.SALES.ordinal();
					sortStyle = ProductEntityFilter.SortFieldStyle.DESC.name();
					query();
				}
			}
		});
		// setChecked only marks the button checked and does not run its click listener; the first
		// query comes from lazyLoad.
		mRadioButton1.setChecked(true);
	}

	private HttpRpcCallback queryRPCCallback = new HttpRpcCallback(getActivity())
	{
		@Override
		public void runOnNonUiThread(final RPCResponse response)
		{
			// The response arrives off the UI thread; it is dropped if the fragment is no longer
			// attached to an activity.
			if(getActivity() != null)
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					mLoadingDialog.dismiss();
					// Both refresh indicators are cleared before the result is checked, so they
					// stop on success and on failure.
					if (swipeRefreshLayout.isRefreshing())
					{
						mHeadLoadingLayout.stopLoading();
						swipeRefreshLayout.setRefreshing(false);
					}
					if (swipeRefreshLayout.isLoadMore())
					{
						swipeRefreshLayout.setLoadMore(false);
					}
					if (ResultCode.RESPONSE_DONE.equals(response.getResultCode()))
					{
						try
						{
							// The response data is a JSON array of products; a parse failure lands
							// in the catch and shows a toast.
							List<ProductEntity> data = Arrays.asList(JSON.parseObject(response.getData(), ProductEntity[].class));

							// more pages can only follow a non-empty page
							if (data.size() > 0)
							{
								swipeRefreshLayout.pushLoadMoreEnabled=true;
							}
							else
							{
								swipeRefreshLayout.pushLoadMoreEnabled=false;
							}
							// A request from offset 0 (first load, refresh, sort change, login,
							// reload) replaces the rows; any later page is appended.
							if (index == 0)
							{
								mAdapter.setData(data);
							}
							else
							{
								mAdapter.addData(data);
							}
							mAdapter.notifyDataSetChanged();
						} catch (Exception e)
						{
							e.printStackTrace();
							CaidiApplication.getInstance().showToast("请稍后重试.");
						}
					}
					else
					{
						// An error result undoes the offset step from onLoadMore, so the next
						// load-more asks for the same page again.
						if (index > 0)
							index = index - getResources().getInteger(R.integer.length);
						CaidiApplication.getInstance().showToast(response.getResultMessage());
					}
				}
			});
		}
	};

	final void query()
	{
		RPCRequest request = new RPCRequest();
		// Each request gets a fresh random sequence id.
		request.setSequence(UUID.randomUUID().toString());
		try
		{
			ProductEntityFilter filter = new ProductEntityFilter();
			// The customer is added only when a user is logged in, and the address only when both
			// province and city are non-empty.
			if (CommonUtils.isNotNull(CaidiApplication.getInstance().mUser))
			{
				CustomerEntity customer=new CustomerEntity();
				customer.setCid(CaidiApplication.getInstance().mUser.getCustomerId());
				if(!CommonUtils.isEmpty(CaidiApplication.getInstance().mUser.getProvince())
						&& !CommonUtils.isEmpty(CaidiApplication.getInstance().mUser.getCity()))
				{
					AddressEntity address=new AddressEntity();
					address.setProvince(CaidiApplication.getInstance().mUser.getProvince());
					address.setCity(CaidiApplication.getInstance().mUser.getCity());
					address.setDistrict(CaidiApplication.getInstance().mUser.getDistrict());
					customer.setAddress(address);
				}
				filter.setCustomer(customer);
			}
			if (CommonUtils.isNotNull(mOperatorEntity))
			{
				filter.setProductTypeId(mOperatorEntity.getCid());
			}
			else
			{
				// -1L is sent as the type id when no category was given.
				filter.setProductTypeId(-1L);
			}
			filter.setStart(index);
			filter.setLength(getResources().getInteger(R.integer.length));
			filter.setSortFieldIndex(sortIndex);
			filter.setSortStyle(sortStyle);
			filter.setName(name);
			request.setData(new Object[] { filter });
		} catch (Exception e)
		{
			CaidiApplication.getInstance().showToast("请稍后重试.");
			return;
		}
		// A zero return from sendRpcRequest is treated as sent, and the loading dialog is shown
		// until the callback dismisses it.
		if (CaidiApplication.getInstance().sendRpcRequest(request, queryRPCCallback, RequestType.SECONDTEST, RequestMethod.getProductListByCategory) == 0)
		{
			if (!mLoadingDialog.isShowing())
				mLoadingDialog.show();
		}
		else
		{
			// In the other case this branch undoes the page offset and clears the refresh
			// indicators itself.
			if (index > 0)
				index = index - getResources().getInteger(R.integer.length);
			if (swipeRefreshLayout.isRefreshing())
			{
				mHeadLoadingLayout.stopLoading();
				swipeRefreshLayout.setRefreshing(false);
			}
			if (swipeRefreshLayout.isLoadMore())
			{
				swipeRefreshLayout.setLoadMore(false);
			}
		}
	}

	/**
	 * Starts a fresh name-filtered search from the first page, keeping the current sort.
	 */
	public void reload(String name)
	{
		this.name = name;
		this.index = 0;
		query();
	}

	/**
	 * Uses mAdapter, so it must only be called after onCreateView has run initView.
	 */
	public void reloadSearch(String name, View targetView)
	{
		mAdapter.setTargetView(targetView);
		this.name = name;
		this.index = 0;
		query();
	}
	
	/**
	 * Redraws the current rows without fetching, for example after cart state changes elsewhere.
	 */
	public void notifyData()
	{
		mAdapter.notifyDataSetChanged();
	}

}
