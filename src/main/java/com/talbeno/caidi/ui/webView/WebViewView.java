package com.talbeno.caidi.ui.webView;

import com.talbeno.caidi.ui.base.Presenter;

public interface WebViewView extends Presenter {
	
}
