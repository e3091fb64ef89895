/*
 * Builds a ready-to-use PlaybackConfigurationFragment for Dagger. get() creates the fragment with
 * no arguments, then assigns appContainer through the members injector's static helper, so callers
 * receive it with the container already set.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaybackConfigurationFragment_Factory implements Factory<PlaybackConfigurationFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PlaybackConfigurationFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PlaybackConfigurationFragment get() {
    PlaybackConfigurationFragment instance = newInstance();
    // Skipping this call, as newInstance on its own does, would leave the fragment without its app
    // container.
    PlaybackConfigurationFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static PlaybackConfigurationFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PlaybackConfigurationFragment_Factory(appContainerProvider);
  }

  public static PlaybackConfigurationFragment newInstance() {
    return new PlaybackConfigurationFragment();
  }
}
