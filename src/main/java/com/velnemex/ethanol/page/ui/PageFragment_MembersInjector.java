/*
 * Sets the appContainer field of a PageFragment. injectMembers gets a container from the provider
 * and passes it to the static injectAppContainer, which PageFragment_Factory also calls directly
 * after building a fragment.
 */
package com.velnemex.ethanol.page.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PageFragment_MembersInjector implements MembersInjector<PageFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PageFragment_MembersInjector(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<PageFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PageFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(PageFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(PageFragment instance,
      CommonSharedAppContainer appContainer) {
    // Writes the field directly, so appContainer must be reachable from this package. A null
    // argument is stored unchanged.
    instance.appContainer = appContainer;
  }
}
