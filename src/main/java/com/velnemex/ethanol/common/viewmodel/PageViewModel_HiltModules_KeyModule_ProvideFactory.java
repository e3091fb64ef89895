/*
 * Hands the PageViewModel key string to Dagger through one shared factory, created lazily by the
 * holder class on the first create call; provide delegates to KeyModule.provide and throws a
 * NullPointerException if that returns null.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PageViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
