/*
 * Fills a PlaybackConfigurationFragment's app container for Dagger. injectMembers pulls a
 * container from the held provider and hands it to the static injectAppContainer, which the
 * fragment factory also calls directly after construction.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlaybackConfigurationFragment_MembersInjector implements MembersInjector<PlaybackConfigurationFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PlaybackConfigurationFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<PlaybackConfigurationFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PlaybackConfigurationFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(PlaybackConfigurationFragment instance) {
    // The provider is called once per injection, so scoping decides whether fragments end up
    // sharing one container.
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(PlaybackConfigurationFragment instance,
      CommonSharedAppContainer appContainer) {
    // Direct assignment means appContainer in PlaybackConfigurationFragment must remain
    // non-private for this class to compile.
    instance.appContainer = appContainer;
  }
}
