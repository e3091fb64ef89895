/*
 * Declares one method through which a component injects a RegisterFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface RegisterFragment_GeneratedInjector {
  void injectRegisterFragment(RegisterFragment registerFragment);
}
