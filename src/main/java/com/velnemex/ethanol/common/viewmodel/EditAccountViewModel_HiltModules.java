/*
 * Registers EditAccountViewModel with Dagger multibindings. BindsModule puts it into a map of
 * ViewModel bindings keyed by its class name, and KeyModule adds that same name to a set of
 * strings.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class EditAccountViewModel_HiltModules {
  private EditAccountViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map key is the fully qualified class name. Keep it equal to the string in KeyModule when
     * renaming or moving the class.
     */
    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.EditAccountViewModel")
    public abstract ViewModel binds(EditAccountViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.EditAccountViewModel";
    }
  }
}
