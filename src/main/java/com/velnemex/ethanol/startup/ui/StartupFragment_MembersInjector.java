/*
 * Sets the appContainer field of a StartupFragment. injectMembers gets a container from the
 * provider and passes it to the static injectAppContainer, which StartupFragment_Factory also
 * calls right after building a fragment.
 */
package com.velnemex.ethanol.startup.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartupFragment_MembersInjector implements MembersInjector<StartupFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public StartupFragment_MembersInjector(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<StartupFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new StartupFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(StartupFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(StartupFragment instance,
      CommonSharedAppContainer appContainer) {
    // Assigns the field directly, so appContainer must be visible from this package. A null
    // argument is stored unchanged.
    instance.appContainer = appContainer;
  }
}
