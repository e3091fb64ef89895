/*
 * Produces PremiumOfferFragment objects for Dagger. get creates the fragment through newInstance
 * and then injects appContainer through PremiumOfferFragment_MembersInjector, resolving the
 * provider anew each time.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumOfferFragment_Factory implements Factory<PremiumOfferFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PremiumOfferFragment_Factory(Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public PremiumOfferFragment get() {
    PremiumOfferFragment instance = newInstance();
    // Runs after construction, so appContainer stays unset for the whole of the fragment's
    // constructor.
    PremiumOfferFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static PremiumOfferFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PremiumOfferFragment_Factory(appContainerProvider);
  }

  public static PremiumOfferFragment newInstance() {
    return new PremiumOfferFragment();
  }
}
