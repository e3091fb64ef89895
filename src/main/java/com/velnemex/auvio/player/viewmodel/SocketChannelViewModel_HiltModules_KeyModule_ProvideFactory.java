/*
 * Supplies SocketChannelViewModel's key string to the set binding. create returns one shared
 * instance, and get and provide both delegate to KeyModule.provide.
 */
package com.velnemex.auvio.player.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // checkNotNullFromProvides throws if the @Provides method returns null, so null never reaches
    // the set.
    return Preconditions.checkNotNullFromProvides(SocketChannelViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * Created on first access of the holder class, giving lazy single-instance creation.
     */
    private static final SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SocketChannelViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
