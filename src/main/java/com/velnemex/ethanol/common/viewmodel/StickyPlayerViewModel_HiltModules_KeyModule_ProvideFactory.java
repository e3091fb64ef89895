/*
 * Supplies StickyPlayerViewModel's KeyModule string as a Dagger Factory. Both get and provide call
 * KeyModule.provide and pass the result through checkNotNullFromProvides, which throws if null
 * comes back.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StickyPlayerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single stateless instance on the first call to create, relying on
   * class initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StickyPlayerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
