/*
 * Produces LogoutFragment instances for the Dagger graph: get builds one through newInstance, then
 * writes the provider's current CommonSharedAppContainer into it via the members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogoutFragment_Factory implements Factory<LogoutFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LogoutFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public LogoutFragment get() {
    LogoutFragment instance = newInstance();
    // Happens after construction, so the container is absent while the constructor runs.
    LogoutFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static LogoutFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LogoutFragment_Factory(appContainerProvider);
  }

  public static LogoutFragment newInstance() {
    return new LogoutFragment();
  }
}
