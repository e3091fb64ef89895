/*
 * Returns the PlayerPreferencesViewModel key string through one lazily created factory instance
 * shared via the holder class; provide delegates to KeyModule.provide and throws a
 * NullPointerException on a null result, so no null key reaches the set.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerPreferencesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerPreferencesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
