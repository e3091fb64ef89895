/*
 * Supplies the String key that RegisterViewModel_HiltModules.KeyModule.provide() returns, as a
 * Dagger Factory. Both get() and the static provide() call through to it, and
 * checkNotNullFromProvides throws if that method returns null.
 */
package com.velnemex.ethanol.user.ui.mobile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static RegisterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(RegisterViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class builds the single shared instance only when create() first reads it, and the
   * JVM's class initialization runs that step exactly once.
   */
  private static final class InstanceHolder {
    private static final RegisterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegisterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
