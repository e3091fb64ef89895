/*
 * Builds a CommonSharedAppContainer in two steps. newInstance runs the constructor with only the
 * Context, then get() fills four fields through the static writers in
 * CommonSharedAppContainer_MembersInjector. Because of this split, the constructor runs before
 * repositoryCollection, useCaseScheduler, useCaseCache and deviceInfo are set and must not use
 * them. Each get() builds a new container and asks each provider once.
 */
package com.velnemex.ethanol.common;

import android.content.Context;

import com.velnemex.ethanol.common.usecase.UseCaseCache;
import com.velnemex.farkit.usecase.IUseCaseScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonSharedAppContainer_Factory implements Factory<CommonSharedAppContainer> {
  private final Provider<Context> contextProvider;

  private final Provider<RepositoryCollection> repositoryCollectionProvider;

  private final Provider<IUseCaseScheduler> useCaseSchedulerProvider;

  private final Provider<UseCaseCache> useCaseCacheProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public CommonSharedAppContainer_Factory(Provider<Context> contextProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.repositoryCollectionProvider = repositoryCollectionProvider;
    this.useCaseSchedulerProvider = useCaseSchedulerProvider;
    this.useCaseCacheProvider = useCaseCacheProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public CommonSharedAppContainer get() {
    // The constructor receives only the Context; the other four dependencies arrive below as field
    // writes.
    CommonSharedAppContainer instance = newInstance(contextProvider.get());
    // Fields are set in a fixed order. If a provider throws, the later fields stay unset and the
    // half-built container is never returned.
    CommonSharedAppContainer_MembersInjector.injectRepositoryCollection(instance, repositoryCollectionProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseScheduler(instance, useCaseSchedulerProvider.get());
    CommonSharedAppContainer_MembersInjector.injectUseCaseCache(instance, useCaseCacheProvider.get());
    CommonSharedAppContainer_MembersInjector.injectDeviceInfo(instance, deviceInfoProvider.get());
    return instance;
  }

  public static CommonSharedAppContainer_Factory create(Provider<Context> contextProvider,
      Provider<RepositoryCollection> repositoryCollectionProvider,
      Provider<IUseCaseScheduler> useCaseSchedulerProvider,
      Provider<UseCaseCache> useCaseCacheProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new CommonSharedAppContainer_Factory(contextProvider, repositoryCollectionProvider, useCaseSchedulerProvider, useCaseCacheProvider, deviceInfoProvider);
  }

  /**
   * Static so code with a Context can build the bare container; its four injected reference fields
   * stay null until written.
   */
  public static CommonSharedAppContainer newInstance(Context context) {
    return new CommonSharedAppContainer(context);
  }
}
