/*
 * Declares one method that injects dependencies into an existing LoginCentiveFragment.
 */
package com.velnemex.ethanol.user.ui.tv;

public interface LoginCentiveFragment_GeneratedInjector {
  void injectLoginCentiveFragment(LoginCentiveFragment fragment);
}
