/*
 * Builds a ready-to-use MenuLanguesSousTitresFragment for Dagger. get() constructs the fragment
 * with no arguments, then sets appContainer through the members injector's static helper before
 * returning it, so the field is filled by the time callers see the fragment.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuLanguesSousTitresFragment_Factory implements Factory<MenuLanguesSousTitresFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public MenuLanguesSousTitresFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public MenuLanguesSousTitresFragment get() {
    MenuLanguesSousTitresFragment instance = newInstance();
    // newInstance alone leaves appContainer unset, so this injection step must follow construction
    // in get().
    MenuLanguesSousTitresFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static MenuLanguesSousTitresFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new MenuLanguesSousTitresFragment_Factory(appContainerProvider);
  }

  public static MenuLanguesSousTitresFragment newInstance() {
    return new MenuLanguesSousTitresFragment();
  }
}
