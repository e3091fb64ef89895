/*
 * Declares one method that injects members into a given PageFragment.
 */
package com.velnemex.ethanol.page.ui;

public interface PageFragment_GeneratedInjector {
  void injectPageFragment(PageFragment pageFragment);
}
