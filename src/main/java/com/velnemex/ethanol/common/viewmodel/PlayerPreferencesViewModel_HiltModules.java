/*
 * Registers PlayerPreferencesViewModel for Hilt: BindsModule adds the instance to a ViewModel map
 * keyed by its fully qualified class name, and KeyModule adds the same name to a string set.
 * Renaming or moving the class means updating both literals together.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerPreferencesViewModel_HiltModules {
  private PlayerPreferencesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel")
    public abstract ViewModel binds(PlayerPreferencesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.PlayerPreferencesViewModel";
    }
  }
}
