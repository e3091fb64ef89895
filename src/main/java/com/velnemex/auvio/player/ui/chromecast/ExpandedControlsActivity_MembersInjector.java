/*
 * Fills the appContainer field of an ExpandedControlsActivity. injectMembers pulls a
 * CommonSharedAppContainer from the stored provider and hands it to the static injectAppContainer,
 * which does the plain field write.
 */
package com.velnemex.auvio.player.ui.chromecast;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExpandedControlsActivity_MembersInjector implements MembersInjector<ExpandedControlsActivity> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public ExpandedControlsActivity_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<ExpandedControlsActivity> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new ExpandedControlsActivity_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(ExpandedControlsActivity instance) {
    // The provider is asked on every call, so whether activities share one container depends on
    // how that provider is scoped.
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(ExpandedControlsActivity instance,
      CommonSharedAppContainer appContainer) {
    // The write comes from another class, so appContainer cannot be private; whatever value is
    // passed, null included, is stored unchecked.
    instance.appContainer = appContainer;
  }
}
