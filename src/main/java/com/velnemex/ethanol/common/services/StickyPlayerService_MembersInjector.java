/*
 * Fills the injected fields of a StickyPlayerService that already exists, using Dagger's
 * MembersInjector contract. It holds three providers, and injectMembers calls each one's get and
 * passes the result to a static setter. The static setters write package-visible fields of the
 * service directly. StickyPlayerService_Factory also calls them, so they must keep their names and
 * parameters.
 */
package com.velnemex.ethanol.common.services;

import com.velnemex.ethanol.common.CommonSharedAppContainer;
import com.velnemex.ethanol.common.usecase.player.GetLiveRadioMetadata;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickyPlayerService_MembersInjector implements MembersInjector<StickyPlayerService> {
  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StickyPlayerService_MembersInjector(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.getLiveRadioMetadataProvider = getLiveRadioMetadataProvider;
    this.appContainerProvider = appContainerProvider;
  }

  /**
   * Returns the injector under the MembersInjector interface; the providers are stored but not
   * queried until injectMembers runs.
   */
  public static MembersInjector<StickyPlayerService> create(
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<GetLiveRadioMetadata> getLiveRadioMetadataProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StickyPlayerService_MembersInjector(useCaseSchedulerProvider, getLiveRadioMetadataProvider, appContainerProvider);
  }

  /**
   * Sets the scheduler, then the metadata use case, then the app container, calling each
   * provider's get once per call. Fields set earlier are overwritten, so calling this twice
   * replaces all three values.
   */
  @Override
  public void injectMembers(StickyPlayerService instance) {
    injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    injectGetLiveRadioMetadata(instance, getLiveRadioMetadataProvider.get());
    injectAppContainer(instance, appContainerProvider.get());
  }

  /**
   * The setter stores whatever value it receives, null included, with no check; the field must
   * stay visible to this package for the assignment to compile.
   */
  public static void injectUseCaseScheduler(StickyPlayerService instance,
      IUseCaseScheduler useCaseScheduler) {
    instance.useCaseScheduler = useCaseScheduler;
  }

  public static void injectGetLiveRadioMetadata(StickyPlayerService instance,
      GetLiveRadioMetadata getLiveRadioMetadata) {
    instance.getLiveRadioMetadata = getLiveRadioMetadata;
  }

  /**
   * As with the other setters, the value is assigned as given; the service reads it through the
   * appContainer field.
   */
  public static void injectAppContainer(StickyPlayerService instance,
      CommonSharedAppContainer appContainer) {
    instance.appContainer = appContainer;
  }
}
