/*
 * Supplies UseCaseCache objects through Dagger's Factory interface: create() hands back one shared
 * factory, and every get() on it builds a brand-new cache.
 */
package com.velnemex.ethanol.common.usecase;

import dagger.internal.Factory;

public final class UseCaseCache_Factory implements Factory<UseCaseCache> {
  @Override
  public UseCaseCache get() {
    return newInstance();
  }

  public static UseCaseCache_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UseCaseCache newInstance() {
    return new UseCaseCache();
  }

  /**
   * The holder class builds the shared factory only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final UseCaseCache_Factory INSTANCE = new UseCaseCache_Factory();
  }
}
