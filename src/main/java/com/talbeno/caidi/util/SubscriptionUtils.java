package com.talbeno.caidi.util;

public class SubscriptionUtils {

	public static void unsubscribe(rx.i subscription) {
		if (subscription != null && !subscription.b()) {
			subscription.a_();
		}
	}
}
