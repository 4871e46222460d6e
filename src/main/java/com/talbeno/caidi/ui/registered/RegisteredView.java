/*
 * Callbacks the registration presenter uses to report code sending, registration, city loading and
 * exit back to the screen, each carrying a message to show or the result data.
 */
package com.talbeno.caidi.ui.registered;

import com.talbeno.caidi.data.model.CityOption;
import com.talbeno.caidi.data.model.User;
import com.talbeno.caidi.ui.base.Presenter;

import java.util.ArrayList;

public interface RegisteredView extends Presenter
{
	void onCodeSent(String info);
	void onCodeFailed(String info);
	void onRegisterSuccess(String info, User user);
	void onRegisterFailed(String info);
	/**
	 * The three lists are parallel: cities index by province, and districts by province and then
	 * city.
	 */
	void onCitiesLoaded(
			ArrayList<CityOption> provinces,
			ArrayList<ArrayList<CityOption>> cities,
			ArrayList<ArrayList<ArrayList<CityOption>>> districts
	);
	void onCitiesFailed(String info);
	void closeRegistration();
	void cancelRegistration();
	void exitRegistration();
	void onTokenError();
}
