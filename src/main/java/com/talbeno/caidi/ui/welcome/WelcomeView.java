package com.talbeno.caidi.ui.welcome;

import com.talbeno.caidi.ui.base.Presenter;

public interface WelcomeView extends Presenter {
	
}
