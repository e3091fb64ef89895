/*
 * Declares one method that takes an ExpandedControlsActivity and fills in its injected members.
 */
package com.velnemex.auvio.player.ui.chromecast;

public interface ExpandedControlsActivity_GeneratedInjector {
  void injectExpandedControlsActivity(ExpandedControlsActivity expandedControlsActivity);
}
