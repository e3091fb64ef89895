/*
 * Declares one method that injects a PlaybackConfigurationFragment's dependencies.
 */
package com.velnemex.ethanol.user.ui.mobile;

public interface PlaybackConfigurationFragment_GeneratedInjector {
  void injectPlaybackConfigurationFragment(
      PlaybackConfigurationFragment playbackConfigurationFragment);
}
