/*
 * Registers LanguagesViewModel with Dagger multibindings. BindsModule places it in a
 * class-name-keyed map of ViewModel bindings, and KeyModule puts the same name into a string set.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class LanguagesViewModel_HiltModules {
  private LanguagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keep this key identical to the KeyModule string when renaming the class.
     */
    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.LanguagesViewModel")
    public abstract ViewModel binds(LanguagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.LanguagesViewModel";
    }
  }
}
