/*
 * Builds SharedAppContainer for the dependency graph from six providers. A Context and a
 * UseCaseCache go to the constructor. A RepositoryCollection, an IUseCaseScheduler, a second
 * UseCaseCache and a DeviceInfo are then set through the CommonSharedAppContainer members
 * injector. The factory keeps no instance, so each get() builds a new one.
 */
package com.velnemex.ethanol.mobile;

import android.content.Context;

import com.velnemex.ethanol.common.CommonSharedAppContainer_MembersInjector;
import com.velnemex.ethanol.common.DeviceInfo;
import com.velnemex.ethanol.common.RepositoryCollection;
import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharedAppContainer_Factory implements Factory<SharedAppContainer> {
  private final Provider<Context> contextProvider;

  private final Provider<UseCaseCache> useCaseCacheProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  /**
   * Kept separate from useCaseCacheProvider: that one feeds the constructor, this one feeds member
   * injection, and each is queried on its own.
   */
  private final Provider<UseCaseCache> useCaseCacheProvider2;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public SharedAppContainer_Factory(Provider<Context> contextProvider,
      Provider<UseCaseCache> useCaseCacheProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider2, Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.useCaseCacheProvider2 = useCaseCacheProvider2;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public SharedAppContainer get() {
    // Construction comes first, so the constructor runs before any of the four injected members is
    // set and cannot rely on them.
    SharedAppContainer instance = newInstance(contextProvider.get(), useCaseCacheProvider.get());
    // Members are set in this fixed order, each provider is queried once per get(), and the
    // instance is returned only after all four are set.
    CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(instance, repositoryCollectionProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseCache(instance, useCaseCacheProvider2.get());
    CommonSharedAppContainer_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
    return instance;
  }

  public static SharedAppContainer_Factory create(Provider<Context> contextProvider,
      Provider<UseCaseCache> useCaseCacheProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider2, Provider<DeviceInfo> deviceInfoProvider) {
    return new SharedAppContainer_Factory(contextProvider, useCaseCacheProvider, repositoryCollectionProvider, useCaseSchedulerProvider, useCaseCacheProvider2, deviceInfoProvider);
  }

  /**
   * Passes only the two constructor arguments and performs no member injection, so an instance
   * made this way has none of the four members set by get().
   */
  public static SharedAppContainer newInstance(Context context, UseCaseCache useCaseCache) {
    return new SharedAppContainer(context, useCaseCache);
  }
}
