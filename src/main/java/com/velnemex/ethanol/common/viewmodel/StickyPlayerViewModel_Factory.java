/*
 * Builds StickyPlayerViewModel instances for Dagger from a Context provider and a
 * CommonSharedAppContainer provider. Each get call resolves both providers and forwards the values
 * to newInstance, which calls the view model constructor. create and newInstance offer the same
 * paths without naming the constructor or the providers.
 */
package com.velnemex.ethanol.common.viewmodel;

import android.content.Context;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickyPlayerViewModel_Factory implements Factory<StickyPlayerViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StickyPlayerViewModel_Factory(Provider<Context> contextProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.contextProvider = contextProvider;
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public StickyPlayerViewModel get() {
    // Which Context arrives here depends on the binding behind contextProvider; this factory does
    // not choose it and resolves it again on every call.
    return newInstance(contextProvider.get(), appContainerProvider.get());
  }

  public static StickyPlayerViewModel_Factory create(Provider<Context> contextProvider,
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StickyPlayerViewModel_Factory(contextProvider, appContainerProvider);
  }

  public static StickyPlayerViewModel newInstance(Context context,
      CommonSharedAppContainer appContainer) {
    return new StickyPlayerViewModel(context, appContainer);
  }
}
