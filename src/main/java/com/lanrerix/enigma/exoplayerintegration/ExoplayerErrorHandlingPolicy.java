// Part of the stand-in for the Enigma player SDK: the retry policy ExoPlayerTech applies to manifest loads.
package com.lanrerix.enigma.exoplayerintegration;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.FileNotFoundException;

final class ExoplayerErrorHandlingPolicy extends DefaultLoadErrorHandlingPolicy {
    public ExoplayerErrorHandlingPolicy() {
    }

    @Override
    public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
        if(loadErrorInfo.errorCount > 1) {
            // Only retry once
            return C.TIME_UNSET;
        }
        if(loadErrorInfo.exception instanceof FileNotFoundException) {
            // No retry for missing files
            return C.TIME_UNSET;
        }
        // Only a first failure that is not a missing file reaches here; it is retried after 10000
        // ms, i.e. ten seconds.
        return 10000;
    }
}
