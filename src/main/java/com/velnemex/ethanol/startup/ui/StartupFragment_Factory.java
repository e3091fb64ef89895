/*
 * Builds StartupFragment objects for Dagger. Each fragment is made with its no-argument
 * constructor, and its container is then set by field injection through
 * StartupFragment_MembersInjector.
 */
package com.velnemex.ethanol.startup.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StartupFragment_Factory implements Factory<StartupFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StartupFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public StartupFragment get() {
    StartupFragment instance = newInstance();
    // The field is written only after the constructor returns, so code run inside the constructor
    // cannot see appContainer. The provider is asked once for each fragment.
    StartupFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static StartupFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StartupFragment_Factory(appContainerProvider);
  }

  public static StartupFragment newInstance() {
    return new StartupFragment();
  }
}
