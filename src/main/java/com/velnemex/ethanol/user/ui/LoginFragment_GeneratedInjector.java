/*
 * Declares one method through which a component injects a LoginFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface LoginFragment_GeneratedInjector {
  void injectLoginFragment(LoginFragment loginFragment);
}
