/*
 * Registers PortabilityViewModel with Hilt's view model lookup through two multibindings.
 * KeyModule adds the class name to a set of strings, and BindsModule maps that same string to the
 * injected instance as a ViewModel, so both literals must stay identical.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PortabilityViewModel_HiltModules {
  private PortabilityViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.PortabilityViewModel";
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.PortabilityViewModel")
    public abstract ViewModel binds(PortabilityViewModel vm);
  }
}
