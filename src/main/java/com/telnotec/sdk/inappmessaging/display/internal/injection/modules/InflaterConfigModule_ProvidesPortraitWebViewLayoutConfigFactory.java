/*
 * Supplies the portrait web-view layout config from an InflaterConfigModule, using the same
 * create, get and static-method path as the landscape factory. The static
 * providesPortraitWebViewLayoutConfig asks the module for its config and hands the result to
 * Preconditions.checkNotNull with a fixed message about non-@Nullable provider methods.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;

import qq.Preconditions;

import qr.Provider;

public final class InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory implements Provider<InAppMessageLayoutConfig> {
  private final InflaterConfigModule module;

  public InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory(
      InflaterConfigModule module) {
    this.module = module;
  }

  @Override
  public InAppMessageLayoutConfig get() {
    return providesPortraitWebViewLayoutConfig(module);
  }

  public static InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory create(
      InflaterConfigModule module) {
    return new InflaterConfigModule_ProvidesPortraitWebViewLayoutConfigFactory(module);
  }

  /**
   * The module is consulted again on every call, so nothing is cached between get invocations.
   */
  public static InAppMessageLayoutConfig providesPortraitWebViewLayoutConfig(
      InflaterConfigModule instance) {
    return Preconditions.checkNotNull(instance.providesPortraitWebViewLayoutConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
