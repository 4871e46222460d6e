/*
 * Event bus over one PublishSubject: post pushes any object to every current subscriber, and
 * toObservable returns a stream limited to one type. Subscribers only see events posted after they
 * subscribe.
 */
package com.talbeno.caidi.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

@Singleton
public class RxBus {

	private final PublishSubject<Object> subject = PublishSubject.create();

	public void post(Object o) {
		subject.onNext(o);
	}

	@SuppressWarnings("unchecked")
	public <T> Observable<T> toObservable(final Class<T> clazz) {
		// isInstance also matches subclasses and never matches null, so a posted null reaches no
		// typed stream.
		return subject.filter(new Func1<Object, Boolean>() {
			@Override
			public Boolean call(Object t) {
				return clazz.isInstance(t);
			}
		}).map(new Func1<Object, T>() {
			@Override
			public T call(Object o) {
				return (T) o;
			}
		});
	}

	@Inject
	public RxBus() {
	}
}
