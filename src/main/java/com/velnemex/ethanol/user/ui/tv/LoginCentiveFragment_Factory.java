/*
 * Builds LoginCentiveFragment objects for Dagger. get makes a bare fragment through newInstance,
 * then sets its appContainer through LoginCentiveFragment_MembersInjector, taking a fresh value
 * from the stored provider on each call.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginCentiveFragment_Factory implements Factory<LoginCentiveFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginCentiveFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public LoginCentiveFragment get() {
    LoginCentiveFragment instance = newInstance();
    // The field is set only after the constructor has returned, so code in the no-argument
    // constructor cannot see appContainer.
    LoginCentiveFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static LoginCentiveFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginCentiveFragment_Factory(appContainerProvider);
  }

  public static LoginCentiveFragment newInstance() {
    return new LoginCentiveFragment();
  }
}
