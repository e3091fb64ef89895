/*
 * Sets appContainer on a LoginFragment that already exists. injectMembers fetches a value from the
 * provider on each call and passes it to the static injectAppContainer, which
 * LoginFragment_Factory also calls after building the fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginFragment_MembersInjector(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<LoginFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(LoginFragment instance,
      CommonSharedAppContainer appContainer) {
    // No null check is made, so a null container is stored unchanged.
    instance.appContainer = appContainer;
  }
}
