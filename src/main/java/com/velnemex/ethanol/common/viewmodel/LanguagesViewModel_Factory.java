/*
 * Builds LanguagesViewModel objects whose sole dependency is the shared app container. Each get()
 * call reads the container from the provider and passes it to newInstance, which creates a new
 * view model.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LanguagesViewModel_Factory implements Factory<LanguagesViewModel> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public LanguagesViewModel_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public LanguagesViewModel get() {
    // The container is fetched on every call rather than cached here.
    return newInstance(appContainerProvider.get());
  }

  public static LanguagesViewModel_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new LanguagesViewModel_Factory(appContainerProvider);
  }

  /**
   * Direct construction path for callers that already hold a container.
   */
  public static LanguagesViewModel newInstance(CommonSharedAppContainer appContainer) {
    return new LanguagesViewModel(appContainer);
  }
}
