/*
 * Fills an InformationsLegalesFragment's app container for Dagger. injectMembers takes a container
 * from the held provider and delegates to the static injectAppContainer, which the fragment
 * factory also calls directly, so the field write lives in one place.
 */
package com.velnemex.ethanol.user.ui.mobile;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InformationsLegalesFragment_MembersInjector implements MembersInjector<InformationsLegalesFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public InformationsLegalesFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<InformationsLegalesFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new InformationsLegalesFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(InformationsLegalesFragment instance) {
    // The provider is queried again on each call, so scoping decides whether injected fragments
    // share one container.
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(InformationsLegalesFragment instance,
      CommonSharedAppContainer appContainer) {
    // This is a direct field write, so appContainer must not be private in
    // InformationsLegalesFragment.
    instance.appContainer = appContainer;
  }
}
