package com.velnemex.ethanol.common.interfaces

import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType

interface ChromecastHelperInterface {
    /**
     * Every argument is non-nullable, so callers must supply each value.
     */
    fun startChromecast(
        assetId: String,
        isRestart: Boolean,
        currentAudio: String,
        currentSubtitle: String,
        contentType: ContentPlaybackType,
    )
}
