/*
 * Declares one method that injects an InformationsLegalesFragment's dependencies.
 */
package com.velnemex.ethanol.user.ui.mobile;

public interface InformationsLegalesFragment_GeneratedInjector {
  void injectInformationsLegalesFragment(InformationsLegalesFragment informationsLegalesFragment);
}
