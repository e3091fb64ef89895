/*
 * Creates PortabilityTvFragment objects for Dagger. get first builds the fragment with its
 * no-argument constructor through newInstance, then sets appContainer through
 * PortabilityTvFragment_MembersInjector with a value taken freshly from the stored provider.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PortabilityTvFragment_Factory implements Factory<PortabilityTvFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PortabilityTvFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PortabilityTvFragment get() {
    PortabilityTvFragment instance = newInstance();
    // Because this runs after construction, appContainer is still unset while the fragment's
    // constructor executes.
    PortabilityTvFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static PortabilityTvFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PortabilityTvFragment_Factory(appContainerProvider);
  }

  public static PortabilityTvFragment newInstance() {
    return new PortabilityTvFragment();
  }
}
