/*
 * Supplies the ParentalControlViewModel key string through a single factory instance, which the
 * holder class creates lazily on the first create call; provide forwards KeyModule.provide and
 * throws a NullPointerException if it yields null.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ParentalControlViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ParentalControlViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
