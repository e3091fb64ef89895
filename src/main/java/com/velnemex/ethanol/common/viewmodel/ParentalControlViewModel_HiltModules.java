/*
 * Registers ParentalControlViewModel for Hilt: BindsModule puts the instance into a ViewModel map
 * under its fully qualified class name, and KeyModule adds that name to a string set. Both
 * literals must match the class name and each other, or the key and the map entry will not pair.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ParentalControlViewModel_HiltModules {
  private ParentalControlViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel")
    public abstract ViewModel binds(ParentalControlViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel";
    }
  }
}
