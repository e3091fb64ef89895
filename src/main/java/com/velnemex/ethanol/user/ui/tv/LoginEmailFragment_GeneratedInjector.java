/*
 * Declares one method that injects dependencies into an existing LoginEmailFragment.
 */
package com.velnemex.ethanol.user.ui.tv;

public interface LoginEmailFragment_GeneratedInjector {
  void injectLoginEmailFragment(LoginEmailFragment fragment);
}
