/*
 * Hosts a web page inside an Activity: onCreate reads the "url" extra, finishes at once when the
 * extras are missing or the string fails j.a, and otherwise builds a full-screen WebView with
 * JavaScript enabled and loads it. Leaving the screen goes through finish(), which notifies the
 * monitor AuthTask.a_3 so that a thread waiting on it can resume. onBackPressed sets the static
 * o.a before finishing, and onDestroy releases the WebView.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alipay.sdk.util.j;

import java.lang.reflect.Method;

public class H5AuthActivity extends Activity
{
  private WebView webView;
  com.alipay.sdk.g.a authHelper;
  boolean pageFinished;
  boolean loadFailed;
  Handler handler;
  Runnable timeoutRunnable = new d(this);

  void showLoading()
  {
    // The helper is created lazily; if calling b() throws, the reference is dropped so the next
    // call builds a fresh one.
    if (this.authHelper == null) {
      this.authHelper = new com.alipay.sdk.g.a(this);
    }
    try
    {
      this.authHelper.b();
    } catch (Exception localException) {
      this.authHelper = null;
    }
  }

  void dismissLoading()
  {
    if (this.authHelper != null && this.authHelper.a()) {
      this.authHelper.c();
    }
    // Cleared on every call, so the next showLoading always starts with a new helper.
    this.authHelper = null;
  }

  public void finish()
  {
    // notify() must run while holding the monitor or it throws IllegalMonitorStateException; the
    // lock is taken here for that reason, and any failure is ignored so finishing still happens.
    synchronized (AuthTask.a_3)
    {
      try
      {
        AuthTask.a_3.notify();
      } catch (Exception localException) {
      }
    }
    super.finish();
  }

  public void onBackPressed()
  {
    if (this.webView.canGoBack())
    {
      // When the page has history, the press only finishes the screen if loadFailed is set;
      // otherwise it is consumed without navigating back.
      if (this.loadFailed)
      {
        m localm = m.a(m.NETWORK_ERROR.a());
        o.a = o.a(localm.a(), localm.b(), "");
        finish();
      }
    }
    else {
      o.a = o.a();
      finish();
    }
  }

  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
  }

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    Bundle localBundle;
    String str = null;
    try {
      localBundle = getIntent().getExtras();
      if (localBundle != null) {
        str = localBundle.getString("url");
      }
    } catch (Exception localException3) {
      finish();
      return;
    }
    // This check is reached only when extras were read without an exception, so localBundle is
    // assigned.
    if (localBundle == null) {
      finish();
      return;
    }
    if (!j.a(str))
    {
      finish();
      return;
    }
    // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
    requestWindowFeature(1);
    this.handler = new Handler(getMainLooper());
    LinearLayout localLinearLayout = new LinearLayout(getApplicationContext());
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1, -1);
    localLinearLayout.setOrientation(1);
    setContentView(localLinearLayout, localLayoutParams);

    this.webView = new WebView(getApplicationContext());
    localLayoutParams.weight = 1.0F;
    this.webView.setVisibility(0);
    localLinearLayout.addView(this.webView, localLayoutParams);
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setUserAgentString(localWebSettings.getUserAgentString() + j.c(getApplicationContext()));
    localWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    localWebSettings.setSupportMultipleWindows(true);
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setSavePassword(false);
    localWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Raises the existing minimum by 8, for example 8 becomes 16.
    localWebSettings.setMinimumFontSize(1 + localWebSettings.getMinimumFontSize()+7);
    localWebSettings.setAllowFileAccess(false);
    localWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
    this.webView.setVerticalScrollbarOverlay(true);
    this.webView.setWebViewClient(new a(this, (byte) 0));
    this.webView.setDownloadListener(new c(this));
    this.webView.loadUrl(str);
    try
    {
      // Called through reflection so the call is skipped quietly where the method is absent; any
      // failure is swallowed.
      if (Build.VERSION.SDK_INT >= 7)	{
        Method localMethod2 = this.webView.getSettings().getClass().getMethod("setDomStorageEnabled", new Class[] { Boolean.TYPE });
        if (localMethod2 != null)
          localMethod2.invoke(this.webView.getSettings(), new Object[] { Boolean.valueOf(true) });
      }
    }
    catch (Exception localException2){
    }
    // Remove the bridge object that older WebView versions expose to page scripts
    try
    {
      Method localMethod1 = this.webView.getClass().getMethod("removeJavascriptInterface", new Class[] { String.class });
      if (localMethod1 != null)
        localMethod1.invoke(this.webView, new Object[] { "searchBoxJavaBridge_" });
      // Both paths return, so nothing in onCreate runs after this block.
      return;
    } catch (Exception localException1) {
      return;
    }
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // webView is null when onCreate finished early, so the guard prevents a NullPointerException;
    // setting it to null afterwards stops reuse of a destroyed view.
    if (this.webView != null)
    {
      this.webView.removeAllViews();
      this.webView.destroy();
      this.webView = null;
    }
  }
}
