/*
 * Supplies the display bounds Rect from an InflaterModule. Each get calls the module's
 * providesDisplayBounds afresh and passes the result through Preconditions.checkNotNull, with a
 * message about non-@Nullable provider methods.
 */
package com.telnotec.sdk.inappmessaging.display.internal.injection.modules;

import android.graphics.Rect;

import qq.Preconditions;

import qr.Provider;

public final class InflaterModule_ProvidesDisplayBoundsFactory implements Provider<Rect> {
  private final InflaterModule module;

  public InflaterModule_ProvidesDisplayBoundsFactory(InflaterModule module) {
    this.module = module;
  }

  @Override
  public Rect get() {
    return providesDisplayBounds(module);
  }

  /**
   * Only the module is stored here, and no bounds are read until get runs.
   */
  public static InflaterModule_ProvidesDisplayBoundsFactory create(InflaterModule module) {
    return new InflaterModule_ProvidesDisplayBoundsFactory(module);
  }

  public static Rect providesDisplayBounds(InflaterModule instance) {
    return Preconditions.checkNotNull(instance.providesDisplayBounds(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
