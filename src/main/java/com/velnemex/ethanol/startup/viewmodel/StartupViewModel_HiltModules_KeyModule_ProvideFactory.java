/*
 * Exposes StartupViewModel's KeyModule.provide() as a Dagger Factory of String. create() always
 * returns one shared instance from a lazily loaded holder class, and provide() throws if the
 * module returns null.
 */
package com.velnemex.ethanol.startup.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartupViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static StartupViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(StartupViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final StartupViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new StartupViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
