/*
 * Declares one method that injects a MenuLanguesSousTitresFragment's dependencies.
 */
package com.velnemex.ethanol.user.ui.mobile;

public interface MenuLanguesSousTitresFragment_GeneratedInjector {
  void injectMenuLanguesSousTitresFragment(
      MenuLanguesSousTitresFragment menuLanguesSousTitresFragment);
}
