/*
 * Assigns appContainer on an existing PortabilityFragment. injectMembers reads the stored provider
 * once per call and delegates to the static injectAppContainer, which the PortabilityFragment
 * factory also calls right after building the fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PortabilityFragment_MembersInjector implements MembersInjector<PortabilityFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PortabilityFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<PortabilityFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PortabilityFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(PortabilityFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(PortabilityFragment instance,
      CommonSharedAppContainer appContainer) {
    // Direct assignment without a null check; a later call overwrites the earlier container.
    instance.appContainer = appContainer;
  }
}
