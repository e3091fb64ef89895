/*
 * Creates TopBarViewModel instances for injection: each get() builds a new one with no arguments,
 * while create() always returns the single shared factory held in InstanceHolder.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;

public final class TopBarViewModel_Factory implements Factory<TopBarViewModel> {
  @Override
  public TopBarViewModel get() {
    return newInstance();
  }

  public static TopBarViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TopBarViewModel newInstance() {
    return new TopBarViewModel();
  }

  private static final class InstanceHolder {
    private static final TopBarViewModel_Factory INSTANCE = new TopBarViewModel_Factory();
  }
}
