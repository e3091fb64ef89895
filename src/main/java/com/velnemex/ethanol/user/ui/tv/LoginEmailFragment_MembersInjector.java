/*
 * Fills the appContainer field of an already constructed LoginEmailFragment. injectMembers takes
 * one value from the stored provider per call and passes it to the static injectAppContainer. The
 * factory reuses that same static method, so both routes write the field the same way.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginEmailFragment_MembersInjector implements MembersInjector<LoginEmailFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LoginEmailFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<LoginEmailFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LoginEmailFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(LoginEmailFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(LoginEmailFragment instance,
      CommonSharedAppContainer appContainer) {
    // Assigns the field directly, so appContainer must be non-private and visible within this
    // package.
    instance.appContainer = appContainer;
  }
}
