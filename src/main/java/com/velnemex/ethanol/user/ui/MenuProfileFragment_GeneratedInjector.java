/*
 * Declares one method through which a component injects a MenuProfileFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface MenuProfileFragment_GeneratedInjector {
  void injectMenuProfileFragment(MenuProfileFragment menuProfileFragment);
}
