/*
 * Produces ParentalControlFragment instances for the Dagger graph: get builds one through
 * newInstance with its no-argument constructor, then fills its appContainer field from the stored
 * provider using the members injector.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParentalControlFragment_Factory implements Factory<ParentalControlFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public ParentalControlFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public ParentalControlFragment get() {
    ParentalControlFragment instance = newInstance();
    // Injection follows construction, so the container is not yet available inside the fragment's
    // constructor.
    ParentalControlFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static ParentalControlFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new ParentalControlFragment_Factory(appContainerProvider);
  }

  public static ParentalControlFragment newInstance() {
    return new ParentalControlFragment();
  }
}
