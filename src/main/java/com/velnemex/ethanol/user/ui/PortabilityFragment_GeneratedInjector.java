/*
 * Declares one method through which a component injects a PortabilityFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface PortabilityFragment_GeneratedInjector {
  void injectPortabilityFragment(PortabilityFragment portabilityFragment);
}
