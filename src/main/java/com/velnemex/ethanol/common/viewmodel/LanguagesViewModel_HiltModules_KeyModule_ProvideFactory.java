/*
 * Exposes the LanguagesViewModel key string from KeyModule.provide as a Dagger Factory, backed by
 * one lazily created shared instance.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanguagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static LanguagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if provide returns null, so get() never returns a null key.
    return Preconditions.checkNotNullFromProvides(LanguagesViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final LanguagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LanguagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
