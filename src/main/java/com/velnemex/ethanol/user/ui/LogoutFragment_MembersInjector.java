/*
 * Sets appContainer on an existing LogoutFragment. injectMembers asks the provider for a value on
 * each call and forwards it to the static injectAppContainer, the same method
 * LogoutFragment_Factory uses after creating the fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutFragment_MembersInjector implements MembersInjector<LogoutFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LogoutFragment_MembersInjector(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<LogoutFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LogoutFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(LogoutFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(LogoutFragment instance,
      CommonSharedAppContainer appContainer) {
    // Stores the argument directly; a null container is not rejected.
    instance.appContainer = appContainer;
  }
}
