package com.velnemex.ethanol.common.interfaces

import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType

interface ChromecastHelperInterface {
    /**
     * A null audio or subtitle language leaves the receiver's default.
     */
    fun startChromecast(
        assetId: String,
        isRestart: Boolean,
        currentAudio: String?,
        currentSubtitle: String?,
        contentType: ContentPlaybackType,
    )
}
