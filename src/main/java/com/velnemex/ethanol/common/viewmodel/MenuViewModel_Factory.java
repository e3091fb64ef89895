/*
 * Supplies new MenuViewModel objects, which need no dependencies, through one shared factory.
 */
package com.velnemex.ethanol.common.viewmodel;

import dagger.internal.Factory;

public final class MenuViewModel_Factory implements Factory<MenuViewModel> {
  @Override
  public MenuViewModel get() {
    return newInstance();
  }

  public static MenuViewModel_Factory create() {
    // The holder class creates the single factory instance on first use, with thread-safe class
    // initialization.
    return InstanceHolder.INSTANCE;
  }

  public static MenuViewModel newInstance() {
    return new MenuViewModel();
  }

  private static final class InstanceHolder {
    private static final MenuViewModel_Factory INSTANCE = new MenuViewModel_Factory();
  }
}
