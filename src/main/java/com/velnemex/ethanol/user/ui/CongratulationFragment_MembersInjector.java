/*
 * Fills the appContainer field of an already built CongratulationFragment. injectMembers takes a
 * fresh value from the stored provider on every call, while the static injectAppContainer accepts
 * the value directly and is also what the matching factory calls after construction.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CongratulationFragment_MembersInjector implements MembersInjector<CongratulationFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public CongratulationFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<CongratulationFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new CongratulationFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(CongratulationFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(CongratulationFragment instance,
      CommonSharedAppContainer appContainer) {
    // Plain field write with no null check; a null container is stored as given.
    instance.appContainer = appContainer;
  }
}
