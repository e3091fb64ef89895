/*
 * Declares one method that injects members into a given StartupFragment.
 */
package com.velnemex.ethanol.startup.ui;

public interface StartupFragment_GeneratedInjector {
  void injectStartupFragment(StartupFragment startupFragment);
}
