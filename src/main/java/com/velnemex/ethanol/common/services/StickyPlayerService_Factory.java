/*
 * Builds StickyPlayerService objects for Dagger. The factory keeps three providers; get creates a
 * bare service with the no-argument constructor and then fills its scheduler, live radio metadata
 * use case and app container fields. It reuses the static setters on
 * StickyPlayerService_MembersInjector, so both classes write the same fields in the same order.
 */
package com.velnemex.ethanol.common.services;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickyPlayerService_Factory implements Factory<StickyPlayerService> {
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StickyPlayerService_Factory(Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getLiveRadioMetadataProvider = getLiveRadioMetadataProvider;
    this.appContainerProvider = appContainerProvider;
  }

  /**
   * Each call builds a new service and calls every provider's get once. Whether the injected
   * objects are shared across services depends on what the providers return.
   */
  @Override
  public StickyPlayerService get() {
    StickyPlayerService instance = newInstance();
    StickyPlayerService_MembersInjector.injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    StickyPlayerService_MembersInjector.injectGetLiveRadioMetadata(instance, getLiveRadioMetadataProvider.get());
    StickyPlayerService_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the three providers; nothing is resolved until get is
   * called.
   */
  public static StickyPlayerService_Factory create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StickyPlayerService_Factory(useCaseSchedulerProvider, getLiveRadioMetadataProvider, appContainerProvider);
  }

  /**
   * Returns a service with none of its injected fields set; callers must run the injectors before
   * using it.
   */
  public static StickyPlayerService newInstance() {
    return new StickyPlayerService();
  }
}
