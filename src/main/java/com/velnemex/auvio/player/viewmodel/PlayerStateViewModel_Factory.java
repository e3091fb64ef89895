/*
 * Builds PlayerStateViewModel instances from three providers kept by create. Each get() asks every
 * provider once, in the order app container, use-case scheduler, click tracking, and passes the
 * results to newInstance, which calls the constructor. Nothing is cached here, so every get()
 * returns a new view model and may receive new dependencies if the providers are unscoped.
 */
package com.velnemex.auvio.player.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.UseCaseScheduler;
import com.velnemex.ethanol.common.usecase.data.ClickTrackingUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerStateViewModel_Factory implements Factory<PlayerStateViewModel> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  private final Provider<UseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<ClickTrackingUseCase> clickTrackingUseCaseProvider;

  public PlayerStateViewModel_Factory(Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<ClickTrackingUseCase> clickTrackingUseCaseProvider) {
    this.appContainerProvider = appContainerProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.clickTrackingUseCaseProvider = clickTrackingUseCaseProvider;
  }

  /**
   * Provider calls run left to right, so if one throws, the later providers are never asked and no
   * view model is built.
   */
  @Override
  public PlayerStateViewModel get() {
    return newInstance(appContainerProvider.get(), useCaseSchedulerProvider.get(), clickTrackingUseCaseProvider.get());
  }

  public static PlayerStateViewModel_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider,
      Provider<UseCaseScheduler> useCaseSchedulerProvider,
      Provider<ClickTrackingUseCase> clickTrackingUseCaseProvider) {
    return new PlayerStateViewModel_Factory(appContainerProvider, useCaseSchedulerProvider, clickTrackingUseCaseProvider);
  }

  /**
   * Static so code that already holds the three dependencies can build the view model without any
   * providers.
   */
  public static PlayerStateViewModel newInstance(CommonSharedAppContainer appContainer,
      UseCaseScheduler useCaseScheduler, ClickTrackingUseCase clickTrackingUseCase) {
    return new PlayerStateViewModel(appContainer, useCaseScheduler, clickTrackingUseCase);
  }
}
