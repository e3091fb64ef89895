// Part of the stand-in for the Enigma player SDK: the analytics reporter EnigmaPlayer uses when a play request disables analytics.
package com.lanrerix.enigma.core.analytics;

import com.lanrerix.enigma.core.error.EnigmaError;

/**
 *
 * A silent version of the analytics reporter.
 *
 * <p>
 *     Obviously, this reporter performs no operations.
 * </p>
 *
 * @see IAnalyticsReporter
 **/
public class SilentAnalyticsReporter implements IAnalyticsReporter {
    /**
     * The class declares no fields and every method body is empty, so these callbacks, including
     * this one, may be called in any order, from any thread, any number of times, with nothing to
     * undo.
     */
    @Override
    public void deviceInfo(String deviceInfo) {

    }

    @Override
    public void playbackAborted(long playbackId) {

    }

    @Override
    public void playbackAdCompleted(long playbackId, String adId) {

    }

    @Override
    public void playbackAdFailed(long playbackId) {

    }

    @Override
    public void playbackAdStarted(long playbackId, String adId) {

    }

    /**
     * Backgrounding and resuming are both dropped, so a call to one need not be paired with the
     * other.
     */
    @Override
    public void playbackAppBackgrounded(long playbackId) {

    }

    @Override
    public void playbackAppResumed(long playbackId) {

    }

    @Override
    public void playbackBitrateChanged(long playbackId, int bitrate) {

    }

    @Override
    public void playbackBufferingStarted(long playbackId) {

    }

    @Override
    public void playbackBufferingStopped(long playbackId) {

    }

    @Override
    public void playbackCompleted(long playbackId) {

    }

    /**
     * Takes the identifier as a String rather than the long the other callbacks use; either form
     * is discarded unread.
     */
    @Override
    public void playbackCreated(String playbackId) {

    }

    @Override
    public void playbackDrm(long playbackId) {

    }

    /**
     * The error is never read, so a null error is accepted without a NullPointerException.
     */
    @Override
    public void playbackError(EnigmaError error) {

    }

    @Override
    public void playbackGracePeriodEnded(long playbackId) {

    }

    /**
     * The stream URL is neither stored nor logged.
     */
    @Override
    public void playbackHandshakeStarted(String streamUrl) {

    }

    /**
     * Heartbeats are not counted or timed, so any call rate is accepted.
     */
    @Override
    public void playbackHeartbeat(long playbackId) {

    }

    @Override
    public void playbackPaused(long playbackId) {

    }

    @Override
    public void playbackPlayerReady(long playbackId, String playerName, String playerVersion) {

    }

    @Override
    public void playbackProgramChanged(long playbackId, String playbackType) {

    }

    @Override
    public void playbackResumed(long playbackId) {

    }

    @Override
    public void playbackScrubbedTo(long playbackId) {

    }

    @Override
    public void playbackStartCasting(long playbackId) {

    }

    /**
     * The boxed Long and Integer arguments are never unboxed, so passing null for them cannot
     * throw here.
     */
    @Override
    public void playbackStarted(long playbackId, String muxBeaconData, String sourceType, Long customDimension7, Integer customDimension6, String customDimension9) {

    }

    /**
     * Casting start and stop, like every other event here, leave nothing behind to check
     * afterwards.
     */
    @Override
    public void playbackStopCasting(long playbackId) {

    }
}
