/*
 * Registers ExploreViewModel with Dagger multibindings. BindsModule enters it into a
 * class-name-keyed map of ViewModel bindings, and KeyModule contributes the same name to a string
 * set.
 */
package com.velnemex.ethanol.common.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ExploreViewModel_HiltModules {
  private ExploreViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key string and the one in KeyModule must stay identical fully qualified class names.
     */
    @Binds
    @IntoMap
    @StringKey("com.velnemex.ethanol.common.viewmodel.ExploreViewModel")
    public abstract ViewModel binds(ExploreViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.velnemex.ethanol.common.viewmodel.ExploreViewModel";
    }
  }
}
