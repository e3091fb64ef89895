/*
 * Builds a RepositoryCollection by passing a Context and a DeviceInfo from its two providers to
 * the constructor; each get() makes a new instance. DeviceInfo is also written into
 * CommonSharedAppContainer, so whether both hold the same object depends on how its provider is
 * scoped.
 */
package com.velnemex.ethanol.common;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepositoryCollection_Factory implements Factory<RepositoryCollection> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  public RepositoryCollection_Factory(Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public RepositoryCollection get() {
    return newInstance(contextProvider.get(), deviceInfoProvider.get());
  }

  public static RepositoryCollection_Factory create(Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new RepositoryCollection_Factory(contextProvider, deviceInfoProvider);
  }

  /**
   * Static so the collection can be built from ready values without going through providers.
   */
  public static RepositoryCollection newInstance(Context context, DeviceInfo deviceInfo) {
    return new RepositoryCollection(context, deviceInfo);
  }
}
