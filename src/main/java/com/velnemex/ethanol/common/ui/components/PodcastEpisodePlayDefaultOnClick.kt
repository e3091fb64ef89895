/*
 * A click handler that does nothing and returns Unit.
 */
package com.velnemex.ethanol.common.ui.components

internal fun PodcastEpisodePlayDefaultOnClick() = Unit
