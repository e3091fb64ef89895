/*
 * Creates RegisterFragment instances for the Dagger graph: get builds a fresh fragment with its
 * no-argument constructor through newInstance, then fills its appContainer from the provider via
 * the members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterFragment_Factory implements Factory<RegisterFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public RegisterFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public RegisterFragment get() {
    RegisterFragment instance = newInstance();
    // Happens after construction, so the fragment's constructor never sees the container.
    RegisterFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static RegisterFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new RegisterFragment_Factory(appContainerProvider);
  }

  public static RegisterFragment newInstance() {
    return new RegisterFragment();
  }
}
