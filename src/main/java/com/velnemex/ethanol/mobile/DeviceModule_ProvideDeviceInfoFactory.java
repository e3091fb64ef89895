/*
 * Supplies DeviceInfo to the dependency graph by pairing a DeviceModule with a Context provider.
 * get() fetches a Context and passes both to the static provideDeviceInfo, which calls the
 * module's own method.
 */
package com.velnemex.ethanol.mobile;

import android.content.Context;

import com.velnemex.ethanol.common.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DeviceModule_ProvideDeviceInfoFactory implements Factory<DeviceInfo> {
  private final DeviceModule module;

  private final Provider<Context> contextProvider;

  public DeviceModule_ProvideDeviceInfoFactory(DeviceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DeviceInfo get() {
    // Nothing is cached here: every call pulls a Context from the provider and asks the module
    // again.
    return provideDeviceInfo(module, contextProvider.get());
  }

  public static DeviceModule_ProvideDeviceInfoFactory create(DeviceModule module,
      Provider<Context> contextProvider) {
    return new DeviceModule_ProvideDeviceInfoFactory(module, contextProvider);
  }

  public static DeviceInfo provideDeviceInfo(DeviceModule instance, Context context) {
    // If the module returns null, this call throws instead of handing null to callers.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo(context));
  }
}
