/*
 * Registers MenuViewModel with Dagger multibindings. BindsModule puts it in a map of ViewModel
 * bindings keyed by class name, and KeyModule adds that name to a string set.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MenuViewModel_HiltModules {
  private MenuViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key and the KeyModule string must be the same fully qualified class name.
     */
    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.MenuViewModel")
    public abstract ViewModel binds(MenuViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.MenuViewModel";
    }
  }
}
