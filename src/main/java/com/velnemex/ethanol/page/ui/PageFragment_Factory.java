/*
 * Builds PageFragment objects for Dagger. Each fragment is made with its no-argument constructor,
 * and its container is set afterwards by field injection rather than passed to a constructor.
 */
package com.velnemex.ethanol.page.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PageFragment_Factory implements Factory<PageFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PageFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PageFragment get() {
    PageFragment instance = newInstance();
    // Injection happens after construction, so appContainer stays unset until this line runs.
    // appContainerProvider.get() is called once for each fragment created.
    PageFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static PageFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PageFragment_Factory(appContainerProvider);
  }

  public static PageFragment newInstance() {
    return new PageFragment();
  }
}
