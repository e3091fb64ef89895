/*
 * Declares one method through which a component injects a NotificationsIncentiveFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface NotificationsIncentiveFragment_GeneratedInjector {
  void injectNotificationsIncentiveFragment(
      NotificationsIncentiveFragment notificationsIncentiveFragment);
}
