/*
 * Fills appContainer on a PremiumOfferFragment that already exists. injectMembers resolves the
 * stored provider once per call and passes the value on to the static injectAppContainer. The
 * factory calls that same method too, so both ways of injecting write the field identically.
 */
package com.velnemex.ethanol.user.ui.tv;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumOfferFragment_MembersInjector implements MembersInjector<PremiumOfferFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public PremiumOfferFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<PremiumOfferFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new PremiumOfferFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(PremiumOfferFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(PremiumOfferFragment instance,
      CommonSharedAppContainer appContainer) {
    // A direct assignment, so appContainer must be non-private and reachable from this package.
    instance.appContainer = appContainer;
  }
}
