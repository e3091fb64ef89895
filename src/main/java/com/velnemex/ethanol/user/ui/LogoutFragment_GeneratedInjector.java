/*
 * Declares one method through which a component injects a LogoutFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface LogoutFragment_GeneratedInjector {
  void injectLogoutFragment(LogoutFragment logoutFragment);
}
