/*
 * Creates NotificationsSettingsFragment instances for the Dagger graph: get obtains a fresh
 * fragment from newInstance, then writes the provider's current CommonSharedAppContainer into its
 * appContainer field via the members injector, so every call yields a distinct fragment.
 */
package com.velnemex.ethanol.user.ui;

import com.velnemex.ethanol.common.CommonSharedAppContainer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationsSettingsFragment_Factory implements Factory<NotificationsSettingsFragment> {
  private final Provider<CommonSharedAppContainer> appContainerProvider;

  public NotificationsSettingsFragment_Factory(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    this.appContainerProvider = appContainerProvider;
  }

  @Override
  public NotificationsSettingsFragment get() {
    NotificationsSettingsFragment instance = newInstance();
    // Runs after construction, so appContainer is still unset while the constructor executes.
    NotificationsSettingsFragment_MembersInjector.injectAppContainer(instance, appContainerProvider.get());
    return instance;
  }

  public static NotificationsSettingsFragment_Factory create(
      Provider<CommonSharedAppContainer> appContainerProvider) {
    return new NotificationsSettingsFragment_Factory(appContainerProvider);
  }

  public static NotificationsSettingsFragment newInstance() {
    return new NotificationsSettingsFragment();
  }
}
