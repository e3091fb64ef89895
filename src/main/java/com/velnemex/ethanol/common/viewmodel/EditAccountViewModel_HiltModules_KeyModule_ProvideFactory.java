/*
 * Exposes the EditAccountViewModel key string from KeyModule.provide as a Dagger Factory, using
 * one lazily created shared instance.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EditAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static EditAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the provides method returns null. Consumers of get()
    // therefore never receive a null key.
    return Preconditions.checkNotNullFromProvides(EditAccountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final EditAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
