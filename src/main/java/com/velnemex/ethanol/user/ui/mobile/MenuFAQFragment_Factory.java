/*
 * Creates MenuFAQFragment instances, which need no injected members. A single stateless factory is
 * shared through a lazily loaded holder class, while each get() still returns a new fragment.
 */
package com.velnemex.ethanol.user.ui.mobile;

import dagger.internal.Factory;

public final class MenuFAQFragment_Factory implements Factory<MenuFAQFragment> {
  @Override
  public MenuFAQFragment get() {
    return newInstance();
  }

  public static MenuFAQFragment_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuFAQFragment newInstance() {
    return new MenuFAQFragment();
  }

  private static final class InstanceHolder {
    private static final MenuFAQFragment_Factory INSTANCE = new MenuFAQFragment_Factory();
  }
}
