/*
 * Sets appContainer on a PortabilityTvFragment that has already been created. injectMembers
 * resolves the provider once per call and delegates to the static injectAppContainer.
 * PortabilityTvFragment_Factory calls that static method as well, so field injection follows one
 * code path whichever way the fragment is obtained.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortabilityTvFragment_MembersInjector implements MembersInjector<PortabilityTvFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PortabilityTvFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<PortabilityTvFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PortabilityTvFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(PortabilityTvFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(PortabilityTvFragment instance,
      CommonSharedAppContainer appContainer) {
    // Writing the field directly requires appContainer to be non-private and accessible from this
    // package.
    instance.appContainer = appContainer;
  }
}
