/*
 * Creates a new TestDeviceHelper on each get from a stored SharedPreferencesUtils provider, whose
 * type matches what SharedPreferencesUtils_Factory yields.
 */
package com.telnotec.sdk.inappmessaging.internal;

import qr.Provider;

public final class TestDeviceHelper_Factory implements Provider<TestDeviceHelper> {
  private final Provider<SharedPreferencesUtils> sharedPreferencesUtilsProvider;

  public TestDeviceHelper_Factory(Provider<SharedPreferencesUtils> sharedPreferencesUtilsProvider) {
    this.sharedPreferencesUtilsProvider = sharedPreferencesUtilsProvider;
  }

  /**
   * Each call asks the provider again, so every helper built here gets whatever utility instance
   * the provider returns at that moment.
   */
  @Override
  public TestDeviceHelper get() {
    return new TestDeviceHelper(sharedPreferencesUtilsProvider.get());
  }

  public static TestDeviceHelper_Factory create(
      Provider<SharedPreferencesUtils> sharedPreferencesUtilsProvider) {
    return new TestDeviceHelper_Factory(sharedPreferencesUtilsProvider);
  }
}
