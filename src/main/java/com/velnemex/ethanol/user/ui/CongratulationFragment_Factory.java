/*
 * Supplies CongratulationFragment instances to the Dagger graph: get builds a new fragment through
 * its no-argument constructor, then fills its appContainer field from the stored provider by way
 * of the members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CongratulationFragment_Factory implements Factory<CongratulationFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public CongratulationFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public CongratulationFragment get() {
    CongratulationFragment instance = newInstance();
    // The container is set only after construction, so it is still unset while the fragment's
    // constructor runs.
    CongratulationFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static CongratulationFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new CongratulationFragment_Factory(appContainerProvider);
  }

  public static CongratulationFragment newInstance() {
    return new CongratulationFragment();
  }
}
