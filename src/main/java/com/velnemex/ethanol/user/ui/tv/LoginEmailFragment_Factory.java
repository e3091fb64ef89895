/*
 * Builds LoginEmailFragment objects for Dagger. get constructs the fragment through newInstance
 * and then fills appContainer through LoginEmailFragment_MembersInjector, asking the provider
 * again on every call.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginEmailFragment_Factory implements Factory<LoginEmailFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginEmailFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public LoginEmailFragment get() {
    LoginEmailFragment instance = newInstance();
    // Injection runs after construction, so the fragment's constructor cannot use appContainer.
    LoginEmailFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static LoginEmailFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginEmailFragment_Factory(appContainerProvider);
  }

  public static LoginEmailFragment newInstance() {
    return new LoginEmailFragment();
  }
}
