/*
 * Fills appContainer on a MenuProfileFragment that has already been built. injectMembers pulls a
 * value from the stored provider per call and hands it to the static injectAppContainer, which the
 * MenuProfileFragment factory also invokes after construction.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuProfileFragment_MembersInjector implements MembersInjector<MenuProfileFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public MenuProfileFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<MenuProfileFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new MenuProfileFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(MenuProfileFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(MenuProfileFragment instance,
      CommonSharedAppContainer appContainer) {
    // Plain assignment with no null check; calling again replaces the earlier container.
    instance.appContainer = appContainer;
  }
}
