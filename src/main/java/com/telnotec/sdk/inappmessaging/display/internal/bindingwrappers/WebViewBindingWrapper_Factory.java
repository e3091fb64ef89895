/*
 * Builds a WebViewBindingWrapper on demand from four stored providers: display bounds, layout
 * config, layout inflater and the in-app message. Construction and create only keep the providers.
 * Each call to get asks every provider for a value at that moment and passes the four values to
 * the wrapper constructor in that order. The wrapper a call returns therefore reflects whatever
 * those providers hand back at the time of the call.
 */
package com.telnotec.sdk.inappmessaging.display.internal.bindingwrappers;

import android.graphics.Rect;
import android.view.LayoutInflater;

import com.telnotec.sdk.inappmessaging.display.internal.InAppMessageLayoutConfig;
import com.telnotec.sdk.inappmessaging.model.InAppMessage;

import qr.Provider;

public final class WebViewBindingWrapper_Factory implements Provider<WebViewBindingWrapper> {
  private final Provider<Rect> displayBoundsProvider;

  private final Provider<InAppMessageLayoutConfig> configProvider;

  private final Provider<LayoutInflater> inflaterProvider;

  private final Provider<InAppMessage> messageProvider;

  public WebViewBindingWrapper_Factory(Provider<Rect> displayBoundsProvider,
      Provider<InAppMessageLayoutConfig> configProvider, Provider<LayoutInflater> inflaterProvider,
      Provider<InAppMessage> messageProvider) {
    this.displayBoundsProvider = displayBoundsProvider;
    this.configProvider = configProvider;
    this.inflaterProvider = inflaterProvider;
    this.messageProvider = messageProvider;
  }

  /**
   * Values are pulled at call time rather than when the factory is built, so repeated calls can
   * see different inputs if the providers change.
   */
  @Override
  public WebViewBindingWrapper get() {
    return new WebViewBindingWrapper(displayBoundsProvider.get(), configProvider.get(), inflaterProvider.get(), messageProvider.get());
  }

  public static WebViewBindingWrapper_Factory create(Provider<Rect> displayBoundsProvider,
      Provider<InAppMessageLayoutConfig> configProvider, Provider<LayoutInflater> inflaterProvider,
      Provider<InAppMessage> messageProvider) {
    return new WebViewBindingWrapper_Factory(displayBoundsProvider, configProvider, inflaterProvider, messageProvider);
  }
}
