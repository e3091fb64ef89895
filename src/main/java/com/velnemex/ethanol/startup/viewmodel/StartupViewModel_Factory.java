/*
 * Builds StartupViewModel objects for Dagger by constructor injection. get() takes one
 * CommonSharedAppContainer from the provider and passes it to the constructor, so each call
 * returns a new view model.
 */
package com.velnemex.ethanol.startup.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupViewModel_Factory implements Factory<StartupViewModel> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StartupViewModel_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public StartupViewModel get() {
    return newInstance(appContainerProvider.get());
  }

  public static StartupViewModel_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StartupViewModel_Factory(appContainerProvider);
  }

  /**
   * Static path that bypasses the provider. A caller that already holds a container gets a view
   * model straight from the constructor.
   */
  public static StartupViewModel newInstance(CommonSharedAppContainer appContainer) {
    return new StartupViewModel(appContainer);
  }
}
