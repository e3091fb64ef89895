/*
 * Registers PlayerSessionViewModel for Hilt: BindsModule maps the instance under its fully
 * qualified class name in a ViewModel map, and KeyModule adds that same name to a string set, so
 * the two literals must stay identical.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerSessionViewModel_HiltModules {
  private PlayerSessionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel")
    public abstract ViewModel binds(PlayerSessionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel";
    }
  }
}
