/*
 * Builds UseCaseScheduler objects for Dagger by asking the stored provider for a UseCaseCache on
 * each get() and passing it to the scheduler's constructor.
 */
package com.velnemex.ethanol.common.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseCaseScheduler_Factory implements Factory<UseCaseScheduler> {
  private final Provider<UseCaseCache> cacheProvider;

  public UseCaseScheduler_Factory(Provider<UseCaseCache> cacheProvider) {
    this.cacheProvider = cacheProvider;
  }

  @Override
  public UseCaseScheduler get() {
    // The cache provider is asked again on every call, so whether schedulers share one cache
    // depends on how that provider is bound.
    return newInstance(cacheProvider.get());
  }

  public static UseCaseScheduler_Factory create(Provider<UseCaseCache> cacheProvider) {
    return new UseCaseScheduler_Factory(cacheProvider);
  }

  public static UseCaseScheduler newInstance(UseCaseCache cache) {
    return new UseCaseScheduler(cache);
  }
}
