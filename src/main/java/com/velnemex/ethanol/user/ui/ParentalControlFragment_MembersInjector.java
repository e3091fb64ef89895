/*
 * Fills appContainer on a ParentalControlFragment that already exists. injectMembers fetches a
 * value from the provider on each call and forwards it to the static injectAppContainer, which
 * ParentalControlFragment_Factory also calls after creating the fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParentalControlFragment_MembersInjector implements MembersInjector<ParentalControlFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public ParentalControlFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<ParentalControlFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new ParentalControlFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(ParentalControlFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(ParentalControlFragment instance,
      CommonSharedAppContainer appContainer) {
    // Plain field write with no null check; repeating the call replaces the stored container.
    instance.appContainer = appContainer;
  }
}
