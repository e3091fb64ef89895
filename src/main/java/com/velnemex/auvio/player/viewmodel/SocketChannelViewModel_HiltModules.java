/*
 * Registers SocketChannelViewModel for lookup by name. BindsModule places the instance in a
 * ViewModel map under its fully qualified class name, and KeyModule contributes the same string to
 * a set, so both literals have to match exactly.
 */
package com.velnemex.auvio.player.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SocketChannelViewModel_HiltModules {
  /**
   * Private constructor, since the class only groups the two modules.
   */
  private SocketChannelViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.auvio.player.viewmodel.SocketChannelViewModel")
    public abstract ViewModel binds(SocketChannelViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.auvio.player.viewmodel.SocketChannelViewModel";
    }
  }
}
