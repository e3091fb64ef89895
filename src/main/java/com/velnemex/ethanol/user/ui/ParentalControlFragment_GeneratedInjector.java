/*
 * Declares one method through which a component injects a ParentalControlFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface ParentalControlFragment_GeneratedInjector {
  void injectParentalControlFragment(ParentalControlFragment parentalControlFragment);
}
