// Stand-in for the Enigma player SDK: the playback analytics reporter. Its methods are the ones the first commit's
// SilentAnalyticsReporter implements; they default to doing nothing so that ExposureAnalyticsReporter only
// implements the events it sends. EnigmaPlayer uses the silent one when a request disables analytics.
package com.lanrerix.enigma.core.analytics;

import com.lanrerix.enigma.core.error.EnigmaError;

public interface IAnalyticsReporter {
    default void deviceInfo(String deviceInfo) {}
    default void playbackAborted(long playbackId) {}
    default void playbackAdCompleted(long playbackId, String adId) {}
    default void playbackAdFailed(long playbackId) {}
    default void playbackAdStarted(long playbackId, String adId) {}
    default void playbackAppBackgrounded(long playbackId) {}
    default void playbackAppResumed(long playbackId) {}
    default void playbackBitrateChanged(long playbackId, int bitrate) {}
    default void playbackBufferingStarted(long playbackId) {}
    default void playbackBufferingStopped(long playbackId) {}
    default void playbackCompleted(long playbackId) {}
    default void playbackCreated(String playbackId) {}
    default void playbackDrm(long playbackId) {}
    default void playbackError(EnigmaError error) {}
    default void playbackGracePeriodEnded(long playbackId) {}
    default void playbackHandshakeStarted(String streamUrl) {}
    default void playbackHeartbeat(long playbackId) {}
    default void playbackPaused(long playbackId) {}
    default void playbackPlayerReady(long playbackId, String playerName, String playerVersion) {}
    default void playbackProgramChanged(long playbackId, String playbackType) {}
    default void playbackResumed(long playbackId) {}
    default void playbackScrubbedTo(long playbackId) {}
    default void playbackStartCasting(long playbackId) {}
    default void playbackStarted(long playbackId, String muxBeaconData, String sourceType, Long customDimension7, Integer customDimension6, String customDimension9) {}
    default void playbackStopCasting(long playbackId) {}
}
