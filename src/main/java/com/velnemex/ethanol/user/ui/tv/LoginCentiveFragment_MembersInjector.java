/*
 * Sets the appContainer field of a LoginCentiveFragment that already exists. injectMembers reads
 * the stored provider once per call and hands the value to the static injectAppContainer. The
 * factory also calls injectAppContainer directly, so both paths write the field the same way.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginCentiveFragment_MembersInjector implements MembersInjector<LoginCentiveFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginCentiveFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<LoginCentiveFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginCentiveFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(LoginCentiveFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(LoginCentiveFragment instance,
      CommonSharedAppContainer appContainer) {
    // The direct field write needs appContainer to be non-private and reachable from this package.
    instance.appContainer = appContainer;
  }
}
