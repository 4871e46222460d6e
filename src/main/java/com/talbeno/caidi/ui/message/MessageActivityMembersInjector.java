/*
 * Fills a MessageActivity's presenter and adapter fields, each from its own Provider. Each call to
 * injectMembers asks the providers again, so scoping decides whether instances are shared.
 */
package com.talbeno.caidi.ui.message;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageActivityMembersInjector implements MembersInjector<MessageActivity> {
  private final Provider<MessagePresenter> presenterProvider;

  private final Provider<MessageAdapter> adapterProvider;

  public MessageActivityMembersInjector(
      Provider<MessagePresenter> presenterProvider, Provider<MessageAdapter> adapterProvider) {
    // These asserts only run when assertions are on. Otherwise a null provider shows up later, in
    // injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public void injectMembers(MessageActivity instance) {
    // Null is rejected up front, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }

  public static MembersInjector<MessageActivity> create(
      Provider<MessagePresenter> presenterProvider, Provider<MessageAdapter> adapterProvider) {
    return new MessageActivityMembersInjector(presenterProvider, adapterProvider);
  }
}
