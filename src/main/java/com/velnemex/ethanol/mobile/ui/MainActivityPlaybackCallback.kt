/*
 * Handles the end of playback with an empty body, so nothing happens.
 */
package com.velnemex.ethanol.mobile.ui

import com.velnemex.auvio.player.ui.IEnigmaHelperCallback

class MainActivityPlaybackCallback : IEnigmaHelperCallback {
    override fun playbackEnded() {

    }
}
