/*
 * Sets the appContainer field of an already built NotificationsSettingsFragment. injectMembers
 * asks the stored provider for a value on every call and hands it to the static
 * injectAppContainer, the same method the matching factory uses after construction.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationsSettingsFragment_MembersInjector implements MembersInjector<NotificationsSettingsFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public NotificationsSettingsFragment_MembersInjector(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  public static MembersInjector<NotificationsSettingsFragment> create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new NotificationsSettingsFragment_MembersInjector(appContainerProvider);
  }

  @Override
  public void injectMembers(NotificationsSettingsFragment instance) {
    injectAppContainer(instance, appContainerProvider.get());
  }

  public static void injectAppContainer(NotificationsSettingsFragment instance,
      CommonSharedAppContainer appContainer) {
    // Stores the argument directly; a null container is accepted without complaint.
    instance.appContainer = appContainer;
  }
}
