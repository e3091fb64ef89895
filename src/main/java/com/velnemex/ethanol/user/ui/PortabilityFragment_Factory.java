/*
 * Supplies PortabilityFragment instances to the Dagger graph: get constructs a new fragment
 * through newInstance, then sets its appContainer to whatever the provider returns, using the
 * members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PortabilityFragment_Factory implements Factory<PortabilityFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PortabilityFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PortabilityFragment get() {
    PortabilityFragment instance = newInstance();
    // Because this comes after construction, appContainer is unset while the constructor runs.
    PortabilityFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static PortabilityFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PortabilityFragment_Factory(appContainerProvider);
  }

  public static PortabilityFragment newInstance() {
    return new PortabilityFragment();
  }
}
