/*
 * Registers PageViewModel for Hilt view model injection: BindsModule places the instance into a
 * map of ViewModel keyed by its fully qualified class name, and KeyModule contributes that same
 * name to a set of strings, so both strings must stay equal to the class name.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PageViewModel_HiltModules {
  private PageViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.PageViewModel")
    public abstract ViewModel binds(PageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.PageViewModel";
    }
  }
}
