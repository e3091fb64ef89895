/*
 * Creates MenuProfileFragment instances for the Dagger graph: get constructs one through
 * newInstance and then fills its appContainer field with whatever the provider returns, using the
 * members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MenuProfileFragment_Factory implements Factory<MenuProfileFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public MenuProfileFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public MenuProfileFragment get() {
    MenuProfileFragment instance = newInstance();
    // Because this runs after construction, appContainer is still unset inside the fragment's
    // constructor.
    MenuProfileFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static MenuProfileFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new MenuProfileFragment_Factory(appContainerProvider);
  }

  public static MenuProfileFragment newInstance() {
    return new MenuProfileFragment();
  }
}
