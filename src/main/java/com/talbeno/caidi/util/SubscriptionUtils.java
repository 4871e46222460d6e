/*
 * Unsubscribes only a non-null, still-active subscription, so it can be called with null or
 * repeatedly.
 */
package com.talbeno.caidi.util;

public class SubscriptionUtils {

	public static void unsubscribe(rx.Subscription subscription) {
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}
}
