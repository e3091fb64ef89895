/*
 * Hands out the PlayerSessionViewModel key string through a single factory created lazily by the
 * holder class on first create; provide calls KeyModule.provide and throws a NullPointerException
 * if it returns null.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PlayerSessionViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerSessionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
