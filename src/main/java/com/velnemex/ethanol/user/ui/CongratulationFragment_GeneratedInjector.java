/*
 * Declares one method through which a component injects a CongratulationFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface CongratulationFragment_GeneratedInjector {
  void injectCongratulationFragment(CongratulationFragment congratulationFragment);
}
