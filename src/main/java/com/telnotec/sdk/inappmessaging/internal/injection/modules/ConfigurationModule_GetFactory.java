/*
 * Exposes the InAppMessagingDelegate returned by ConfigurationModule.get as a provider. The
 * factory's get forwards to the static proxyGet. proxyGet calls the module and passes its result
 * through Preconditions.checkNotNull with a fixed message.
 */
package com.telnotec.sdk.inappmessaging.internal.injection.modules;

import com.telnotec.sdk.inappmessaging.InAppMessaging;

import qq.Preconditions;

import qr.Provider;

public final class ConfigurationModule_GetFactory implements Provider<InAppMessaging.InAppMessagingDelegate> {
  private final ConfigurationModule module;

  public ConfigurationModule_GetFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public InAppMessaging.InAppMessagingDelegate get() {
    return proxyGet(module);
  }

  public static ConfigurationModule_GetFactory create(ConfigurationModule module) {
    return new ConfigurationModule_GetFactory(module);
  }

  /**
   * Two methods named get are in play: this one calls the module's get, not the factory's own.
   */
  public static InAppMessaging.InAppMessagingDelegate proxyGet(ConfigurationModule instance) {
    return Preconditions.checkNotNull(instance.get(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
