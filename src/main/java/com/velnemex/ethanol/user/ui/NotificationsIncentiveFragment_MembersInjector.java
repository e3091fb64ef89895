/*
 * Assigns appContainer on an existing NotificationsIncentiveFragment. injectMembers queries the
 * provider once per call and passes the result to the static injectAppContainer, which
 * NotificationsIncentiveFragment_Factory also calls straight after building the fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsIncentiveFragment_MembersInjector implements MembersInjector<NotificationsIncentiveFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public NotificationsIncentiveFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<NotificationsIncentiveFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new NotificationsIncentiveFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(NotificationsIncentiveFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(NotificationsIncentiveFragment instance,
      CommonSharedAppContainer appContainer) {
    // Writes the field as given without a null check; a second call overwrites the first
    // container.
    instance.appContainer = appContainer;
  }
}
