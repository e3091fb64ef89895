/*
 * Builds PlayerPreferencesViewModel from the shared app container alone: get resolves that one
 * provider on each call and passes it to newInstance, which constructs a new view model every
 * time.
 */
package com.velnemex.ethanol.common.viewmodel;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlayerPreferencesViewModel_Factory implements Factory<PlayerPreferencesViewModel> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PlayerPreferencesViewModel_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    // The provider is stored without a null check, so a null one fails only when get runs.
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PlayerPreferencesViewModel get() {
    return newInstance(appContainerProvider.get());
  }

  public static PlayerPreferencesViewModel_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PlayerPreferencesViewModel_Factory(appContainerProvider);
  }

  public static PlayerPreferencesViewModel newInstance(CommonSharedAppContainer appContainer) {
    return new PlayerPreferencesViewModel(appContainer);
  }
}
