/*
 * Creates a new SharedPreferencesUtils on each get, handing it the Application that the stored
 * provider returns at that call.
 */
package com.telnotec.sdk.inappmessaging.internal;

import android.app.Application;

import qr.Provider;

public final class SharedPreferencesUtils_Factory implements Provider<SharedPreferencesUtils> {
  private final Provider<Application> applicationProvider;

  public SharedPreferencesUtils_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is fetched here rather than in the constructor, so building the factory does
   * not call the provider.
   */
  @Override
  public SharedPreferencesUtils get() {
    return new SharedPreferencesUtils(applicationProvider.get());
  }

  public static SharedPreferencesUtils_Factory create(
      Provider<Application> applicationProvider) {
    return new SharedPreferencesUtils_Factory(applicationProvider);
  }
}
