/*
 * Declares one method through which a component injects an EditAccountFragment.
 */
package com.velnemex.ethanol.user.ui;

public interface EditAccountFragment_GeneratedInjector {
  void injectEditAccountFragment(EditAccountFragment editAccountFragment);
}
