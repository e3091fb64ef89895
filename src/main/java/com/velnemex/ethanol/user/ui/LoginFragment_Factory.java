/*
 * Produces LoginFragment instances for the Dagger graph: get creates one with the no-argument
 * constructor via newInstance, then sets its appContainer from the provider through the members
 * injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginFragment_Factory implements Factory<LoginFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public LoginFragment get() {
    LoginFragment instance = newInstance();
    // Runs after construction, so the constructor never sees the container.
    LoginFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static LoginFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginFragment_Factory(appContainerProvider);
  }

  public static LoginFragment newInstance() {
    return new LoginFragment();
  }
}
