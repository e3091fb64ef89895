/*
 * Creates EditAccountFragment instances for the Dagger graph: get calls newInstance for a fresh
 * fragment, then hands it to the members injector together with the value the provider returns at
 * that moment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAccountFragment_Factory implements Factory<EditAccountFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public EditAccountFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public EditAccountFragment get() {
    EditAccountFragment instance = newInstance();
    // Injection follows construction, so appContainer is unset inside the fragment's constructor.
    EditAccountFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static EditAccountFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new EditAccountFragment_Factory(appContainerProvider);
  }

  public static EditAccountFragment newInstance() {
    return new EditAccountFragment();
  }
}
