/*
 * Presenter for the splash screen whose only work is rebinding push services. Attach and detach
 * just defer to the base holder.
 */
package com.talbeno.caidi.ui.welcome;

import android.content.Context;

import com.talbeno.caidi.data.BindService;
import com.talbeno.caidi.data.BindTagService;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.injection.ConfigPersistent;
import com.talbeno.caidi.ui.base.PresenterHolder;
import com.talbeno.caidi.util.CheckUtils;

import javax.inject.Inject;

@ConfigPersistent
public class WelcomePresenter extends PresenterHolder<WelcomeView> {
	private final DataRepository dataManager;
	
	@Inject
	public WelcomePresenter(DataRepository dataRepository) {
		this.dataManager = dataRepository;
	}

	@Override
	public void attachView(WelcomeView mvpView) {
		super.attachView(mvpView);
	}

	@Override
	public void detachView() {
		super.detachView();
	}

	/**
	 * 绑定推送
	 */
	public void bindServices(Context applicationContext) {
		// Logout runs before the token is read, so the check below sees the repository's state
		// after logout.
		dataManager.logout();
		// Three conditions must all pass: a present token, a successful session clear and a valid
		// registration id. If any fails, no service starts.
		if (CheckUtils.isPresent(dataManager.getToken())) {
			if (dataManager.clearUserSession()) {
				String registrationId = dataManager.getRegistrationId();
				if (CheckUtils.isValid(registrationId)) {
					applicationContext.startService(BindService.newIntent(applicationContext, registrationId));
					// The tag-bound flag is reset before the tag service starts.
					dataManager.setTagBound(false);
					// 绑定标签
					applicationContext.startService(BindTagService.newIntent(applicationContext));
				}
			}
		}
	}

}
