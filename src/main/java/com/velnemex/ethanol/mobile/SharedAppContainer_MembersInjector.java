/*
 * Fills the dependency fields of a SharedAppContainer through Dagger's MembersInjector contract.
 * Four providers are supplied through the constructor or the static create factory and kept for
 * the injector's lifetime. Each injectMembers call pulls one value from each provider and passes
 * it, with the target instance, to the static inject helpers of
 * CommonSharedAppContainer_MembersInjector. As a result, the assignment logic for these four
 * dependencies is shared with that injector instead of being repeated here.
 */
package com.velnemex.ethanol.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer_MembersInjector;
import com.velnemex.ethanol.common.DeviceInfo;
import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SharedAppContainer_MembersInjector implements MembersInjector<SharedAppContainer> {
  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UseCaseCache> useCaseCacheProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public SharedAppContainer_MembersInjector(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<SharedAppContainer> create(
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    // The factory only forwards to the constructor and does no caching, so every call returns a
    // separate injector.
    return new SharedAppContainer_MembersInjector(repositoryCollectionProvider, useCaseSchedulerProvider, useCaseCacheProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(SharedAppContainer instance) {
    // Every provider is asked once per injection, in the order repository collection, scheduler,
    // cache, device info. Whether get() returns a shared object or a fresh one depends on the
    // Provider passed at construction.
    CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(instance, repositoryCollectionProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseCache(instance, useCaseCacheProvider.get());
    CommonSharedAppContainer_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
  }
}
