/*
 * Declares one method through which a component injects a NotificationsSettingsFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface NotificationsSettingsFragment_GeneratedInjector {
  void injectNotificationsSettingsFragment(
      NotificationsSettingsFragment notificationsSettingsFragment);
}
