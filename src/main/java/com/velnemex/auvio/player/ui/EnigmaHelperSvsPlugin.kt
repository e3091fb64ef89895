/*
 * Callback that posts whether an ad is playing to adsPlaying, so it can be called off the main
 * thread.
 */
package com.velnemex.auvio.player.ui

class EnigmaHelperSvsPlugin(
    private val helper: EnigmaHelper,
) : (Boolean) -> Unit {
    override fun invoke(inAd: Boolean) {
        helper.playerStateViewModel.adsPlaying.postValue(inAd)
    }
}
