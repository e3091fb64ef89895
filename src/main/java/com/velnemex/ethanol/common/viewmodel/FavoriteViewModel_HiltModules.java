/*
 * Registers FavoriteViewModel with Dagger multibindings. BindsModule adds it to a map of ViewModel
 * bindings keyed by class name, and KeyModule adds that name to a set of strings.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class FavoriteViewModel_HiltModules {
  private FavoriteViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key must stay equal to the string KeyModule returns, namely the class's fully
     * qualified name.
     */
    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.FavoriteViewModel")
    public abstract ViewModel binds(FavoriteViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.FavoriteViewModel";
    }
  }
}
