/*
 * Writes the four field-injected dependencies of CommonSharedAppContainer. injectMembers asks each
 * stored provider once and passes the value to the matching static writer.
 * CommonSharedAppContainer_Factory calls the same static writers right after constructing the
 * container, so both paths set the fields in the same way and order: repository collection,
 * scheduler, cache, device info.
 */
package com.velnemex.ethanol.common;

import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonSharedAppContainer_MembersInjector implements MembersInjector<CommonSharedAppContainer> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UseCaseCache> useCaseCacheProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public CommonSharedAppContainer_MembersInjector(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, for filling a container that was constructed
   * elsewhere.
   */
  public static MembersInjector<CommonSharedAppContainer> create(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new CommonSharedAppContainer_MembersInjector(repositoryCollectionProvider, useCaseSchedulerProvider, useCaseCacheProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(CommonSharedAppContainer instance) {
    // Each call asks all four providers again, so running injectMembers twice on one container
    // replaces every field with the providers' current values.
    injectRepositoryCollection(instance, repositoryCollectionProvider.get());
    injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    injectUseCaseCache(instance, useCaseCacheProvider.get());
    injectDeviceInfo(instance, deviceInfoProvider.get());
  }

  public static void injectRepositoryCollection(CommonSharedAppContainer instance,
      RepositoryCollection repositoryCollection) {
    // The write comes from this class, so the field cannot be private, and no null check is made.
    instance.repositoryCollection = repositoryCollection;
  }

  public static void injectUseCaseScheduler(CommonSharedAppContainer instance,
      IUseCaseScheduler useCaseScheduler) {
    // Stores the interface-typed scheduler, the same IUseCaseScheduler type that
    // SocketChannelViewModel_Factory takes.
    instance.useCaseScheduler = useCaseScheduler;
  }

  public static void injectUseCaseCache(CommonSharedAppContainer instance,
      UseCaseCache useCaseCache) {
    instance.useCaseCache = useCaseCache;
  }

  public static void injectDeviceInfo(CommonSharedAppContainer instance, DeviceInfo deviceInfo) {
    // Last of the four writes in both injectMembers and the factory's get().
    instance.deviceInfo = deviceInfo;
  }
}
