/*
 * Supplies KeyModule's class-name string as a Dagger Factory. Both get and provide call
 * KeyModule.provide and pass the result through checkNotNullFromProvides, which throws if null
 * comes back.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PortabilityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PortabilityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PortabilityViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class creates the single instance on the first call to create, relying on class
   * initialization for thread safety.
   */
  private static final class InstanceHolder {
    private static final PortabilityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PortabilityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
