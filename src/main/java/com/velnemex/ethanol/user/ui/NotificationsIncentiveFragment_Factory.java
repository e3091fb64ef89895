/*
 * Supplies NotificationsIncentiveFragment instances to the Dagger graph: get builds a new fragment
 * with its no-argument constructor through newInstance, then sets its appContainer from the stored
 * provider by way of the members injector, so each call returns a separate fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsIncentiveFragment_Factory implements Factory<NotificationsIncentiveFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public NotificationsIncentiveFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public NotificationsIncentiveFragment get() {
    NotificationsIncentiveFragment instance = newInstance();
    // The container arrives only after construction, so the fragment's constructor cannot use it.
    NotificationsIncentiveFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static NotificationsIncentiveFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new NotificationsIncentiveFragment_Factory(appContainerProvider);
  }

  public static NotificationsIncentiveFragment newInstance() {
    return new NotificationsIncentiveFragment();
  }
}
