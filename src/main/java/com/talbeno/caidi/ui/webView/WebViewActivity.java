/*
 * Shows a web page inside the app, with a title bar and a back button. onCreate injects the
 * presenter, binds the views, reads the page name and URL from the intent, then sets up and loads
 * the WebView. It then attaches to the presenter so bus events can close the screen. The request
 * gets the franchisee and customer ids as query parameters and the token as a header, all read
 * through the presenter. Links containing "?id=" open the product detail screen instead of loading
 * in place.
 */
package com.talbeno.caidi.ui.webView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbeno.caidi.R;
import com.talbeno.caidi.ui.base.BaseActivity;
import com.talbeno.caidi.ui.productDetail.ProductDetailActivity;
import com.talbeno.caidi.util.TextUtils2;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class WebViewActivity extends BaseActivity implements WebViewView {
	
	@Inject
	WebViewPresenter presenter;
	
	@BindView(R.id.webView) WebView mWebView;
	@BindView(R.id.tv_head_title) TextView mHeadTitle;
    @BindView(R.id.tv_head_back) TextView mHeadBack;
    
	private String title;
    private String url;
	    
    @OnClick(R.id.tv_head_back) void goBack() {
    	finish();
    }
    
    /**
     * The extras "name" and "url" are the keys onCreate reads back.
     */
    public static Intent newIntent(Context applicationContext, String name, String url) {
    	Intent intent = new Intent(applicationContext, WebViewActivity.class);
    	intent.putExtra("name", name);
    	intent.putExtra("url", url);
    	return intent;
	}
  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before setupWebView, which reads ids and the token from the
		// presenter.
		getActivityComponent().inject(this);
		setContentView(R.layout.web_view_activity);
		// Binding must follow setContentView so the view IDs exist in the inflated layout.
		ButterKnife.bind(this);
		
		title = getIntent().getStringExtra("name");
		url = getIntent().getStringExtra("url");
		
		setupWebView();
		
		// Attaching subscribes to finish, refresh and reload bus events, each of which closes this
		// screen.
		presenter.attachView(this);
	}

	private void setupWebView() {
		mHeadTitle.setVisibility(View.VISIBLE);
		mHeadTitle.setText(title);
		mHeadBack.setVisibility(View.VISIBLE);
        
        mWebView.setWebViewClient(new UrlWebViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        
        // Example: franchisee 7 and customer 42 give "?franchiseeId=7&customerId=42", appended
        // directly to the intent URL.
        StringBuilder sb = new StringBuilder("?" + "franchiseeId=" + presenter.getFranchiseeId() + "&customerId=" + presenter.getCustomerId());
        Log.d("djg", url + sb.toString());
        Map<String, String> extraHeaders = new HashMap<>();
        // The token goes in a "token" request header rather than in the query string.
        extraHeaders.put("token", presenter.getToken());
		mWebView.loadUrl(url + sb.toString(), extraHeaders);
	}

    protected class UrlWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Replaces the page body with a fixed message through a javascript: URL, so the user
            // sees text instead of the error page.
            view.loadUrl("javascript:document.body.innerHTML=\"" + "网络繁忙,请稍后再试" + "\"");
        }
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	// 跳转活动
            int indexOfId = url.indexOf("?id=");
            // Example: ".../item?id=42" finds "?id=", and the substring from index+4 yields "42",
            // which is parsed and opens product detail. Returning true stops the WebView from
            // loading that URL. Only the exact "?id=" form matches, so "&id=" falls through to
            // default handling.
            if (indexOfId > -1) {
                startActivity(ProductDetailActivity.createProductIdIntent(getApplicationContext(), TextUtils2.parseLong(url.substring(indexOfId + 4))));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
    
    protected class ProgressChromeClient extends WebChromeClient {
        private Context context;

        public ProgressChromeClient(Context context) {
            this.context = context;
        }
        
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The title shows the posting message while the page loads and is set back to the page
            // name once progress reaches 100.
            mHeadTitle.setText(context.getResources().getText(R.string.msg_posting));
            // WebView reports progress as 0..100, but the window progress range is 0..10000, so 45
            // becomes 4500.
            setSupportProgress(newProgress * 100);
            if (newProgress == 100) {
                mHeadTitle.setText(title);
            }
        }
    }

	/**
	 * All three bus event callbacks simply close the screen.
	 */
	@Override
	public void onFinishEvent() {
		finish();
	}

	@Override
	public void onReloadEvent() {
		finish();
	}

	@Override
	public void onRefreshEvent() {
		finish();
	}

	@Override
	public void handleDialog() {
		// Shows the dialog inherited from BaseActivity.
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the screen whose title equals this fixed name posts the cache-clear event when it
		// closes.
		if ("转一转".equals(title)) {
			presenter.postWebCacheClear();
		}
		presenter.detachView();
		// Releases the WebView after detachView has stopped the bus callbacks.
		mWebView.destroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
