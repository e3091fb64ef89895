/*
 * Supplies PlayerStateViewModel's key string to the set binding. create hands out one shared
 * instance, and both get and provide delegate to KeyModule.provide.
 */
package com.velnemex.auvio.player.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, instead of letting
    // null enter the set.
    return Preconditions.checkNotNullFromProvides(PlayerStateViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The holder class is initialised on first access, so the single instance is created lazily.
     */
    private static final PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerStateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
