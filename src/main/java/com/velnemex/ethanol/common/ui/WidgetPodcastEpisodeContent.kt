/*
 * Draws a podcast episode tile: a 240dp wide 16:9 artwork on black, then a progress bar tinted by
 * the episode's media color. The focused flag drives two 500 ms animations that enlarge the image
 * by 5% and fade it to 80% opacity, and they animate back when focus is lost. Focus and resume
 * progress are fixed constructor values, so changing them means building a new instance.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

internal class WidgetPodcastEpisodeContent(
    private val focused: Boolean,
    private val episode: PodcastMediaWidgetItem,
    private val resumeProgress: Float?,
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.background(black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Scaling through graphicsLayer enlarges only the drawing, so the measured size stays
            // the same and neighbouring tiles do not shift.
            val scale = animateFloatAsState(targetValue = if (focused) 1.05f else 1.0f, animationSpec = tween(500))
            val alpha = animateFloatAsState(targetValue = if (focused) .8f else 1.0f, animationSpec = tween(500))
            val imageWidth = 240.dp
            val imageHeight = 134.dp
            // The image is requested at the on-screen width in pixels; if episode.images is null,
            // the URL is null as well.
            val imageUrl = episode.images?.getUrl(imageWidth.toPx())
            // aspectRatio after width fixes the height at 240 × 9/16 = 135dp, and FillHeight
            // scales the artwork to that height while keeping its proportions.
            Image(
                painter = auvioPainter(imageUrl, null),
                contentDescription = episode.title,
                modifier = Modifier
                    .width(imageWidth)
                    .background(Color.Black)
                    .aspectRatio(16f / 9f)
                    .graphicsLayer(
                        scaleX = scale.value,
                        scaleY = scale.value,
                    ),
                contentScale = ContentScale.FillHeight,
                alpha = alpha.value,
            )
            AuvioProgressBar(
                modifier = Modifier,
                color = getMediaColor(episode),
                media = episode,
                alwaysVisible = true,
                resumeProgress = resumeProgress,
            )
        }
    }
}
