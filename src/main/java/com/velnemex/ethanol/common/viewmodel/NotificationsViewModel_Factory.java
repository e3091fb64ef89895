/*
 * Builds NotificationsViewModel objects from two providers, one for the use case scheduler and one
 * for the shared app container. Each get() call reads both providers and passes them, scheduler
 * first, to newInstance, so every call yields a new view model.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsViewModel_Factory implements Factory<NotificationsViewModel> {
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public NotificationsViewModel_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public NotificationsViewModel get() {
    // Providers are read per call in constructor order. An exception from either one leaves no
    // view model built.
    return newInstance(useCaseSchedulerProvider.get(), appContainerProvider.get());
  }

  public static NotificationsViewModel_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new NotificationsViewModel_Factory(useCaseSchedulerProvider, appContainerProvider);
  }

  /**
   * Direct construction path that skips the providers.
   */
  public static NotificationsViewModel newInstance(IUseCaseScheduler useCaseScheduler,
      CommonSharedAppContainer appContainer) {
    return new NotificationsViewModel(useCaseScheduler, appContainer);
  }
}
