package com.velnemex.ethanol.repository.auvio.data

/**
 * This Entity is used to specify which buttons must be shown.
 */
data class LiveButtonsVisibility(
    val showProgressBar: Boolean,
    val showLive: Boolean,
    val showRewatch: Boolean,
    val showShare: Boolean,
    val showAddToMyList: Boolean,
    val showNextLive: Boolean,
    val showAllEpisodes: Boolean,
    val showNotification: Boolean
)
