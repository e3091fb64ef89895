/*
 * Builds StartupViewModelMobile objects for Dagger by constructor injection. get() takes one
 * CommonSharedAppContainer from the provider and passes it to the constructor, so every call
 * returns a new view model.
 */
package com.velnemex.ethanol.startup.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupViewModelMobile_Factory implements Factory<StartupViewModelMobile> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StartupViewModelMobile_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public StartupViewModelMobile get() {
    return newInstance(appContainerProvider.get());
  }

  public static StartupViewModelMobile_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StartupViewModelMobile_Factory(appContainerProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a container. The argument
   * goes straight to the constructor.
   */
  public static StartupViewModelMobile newInstance(CommonSharedAppContainer appContainer) {
    return new StartupViewModelMobile(appContainer);
  }
}
