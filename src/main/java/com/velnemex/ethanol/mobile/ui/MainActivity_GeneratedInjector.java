/*
 * Declares the single method through which the dependency graph injects a MainActivity's fields.
 */
package com.velnemex.ethanol.mobile.ui;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
