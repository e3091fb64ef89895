// Stand-in for the Smart AdServer instream SDK's content player plugin (not served here): what the
// app's plugin tells the ad manager (SVSAdManager) about the content player, and how the ad manager
// hands control to the ads (adBreakStarted) and back to the content (adBreakEnded).
package com.smartadserver.android.instreamsdk

import android.view.ViewGroup

interface SVSContentPlayerPlugin {
    fun adBreakStarted()
    fun adBreakEnded()
    /** Milliseconds; -1 for live content. */
    fun getContentDuration(): Long
    /** Milliseconds. */
    fun getCurrentPosition(): Long
    fun getContentPlayerContainer(): ViewGroup?
    fun getContentPlayerVolumeLevel(): Float
    fun isPlaying(): Boolean
}
