/*
 * Registers StartupViewModelTV with Dagger in two ways. BindsModule puts it into a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings, so the two must match.
 */
package com.velnemex.ethanol.startup.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class StartupViewModelTV_HiltModules {
  private StartupViewModelTV_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV")
    public abstract ViewModel binds(StartupViewModelTV vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.startup.viewmodel.StartupViewModelTV";
    }
  }
}
