package com.talbeno.caidi.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.b_2;

@Singleton
public class RxBus {

	private final rx.subjects.a_2<Object> subject = rx.subjects.a_2.e();

	public void post(Object o) {
		subject.a(o);
	}

	@SuppressWarnings("unchecked")
	public <T> b_2<T> toObservable(final Class<T> clazz) {
		return subject.b(new rx.b.e<Object, Boolean>() {
			@Override
			public Boolean a(Object t) {
				return clazz.isInstance(t);
			}
		}).d(new rx.b.e<Object, T>() {
			@Override
			public T a(Object o) {
				return (T) o;
			}
		});
	}

	@Inject
	public RxBus() {
	}
}
