/*
 * Lets EnigmaHelper tell its host that playback has ended.
 */
package com.velnemex.auvio.player.ui

interface IEnigmaHelperCallback {
    fun playbackEnded()
}
