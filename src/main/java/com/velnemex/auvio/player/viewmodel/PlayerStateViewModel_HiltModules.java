/*
 * Registers PlayerStateViewModel for lookup by name. BindsModule puts the instance into a
 * ViewModel map under its fully qualified class name, and KeyModule adds that same string to a
 * set, so both literals must stay identical.
 */
package com.velnemex.auvio.player.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PlayerStateViewModel_HiltModules {
  /**
   * Private constructor, since the class only groups the two modules.
   */
  private PlayerStateViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.auvio.player.viewmodel.PlayerStateViewModel")
    public abstract ViewModel binds(PlayerStateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.auvio.player.viewmodel.PlayerStateViewModel";
    }
  }
}
