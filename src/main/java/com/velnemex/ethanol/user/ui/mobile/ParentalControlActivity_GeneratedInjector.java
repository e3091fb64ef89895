/*
 * Declares one method that injects a ParentalControlActivity's dependencies.
 */
package com.velnemex.ethanol.user.ui.mobile;

public interface ParentalControlActivity_GeneratedInjector {
  void injectParentalControlActivity(ParentalControlActivity parentalControlActivity);
}
