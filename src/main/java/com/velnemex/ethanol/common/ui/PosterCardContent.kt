/*
 * Draws one poster card for a video item: a fixed-ratio image box that grows and dims while
 * focused, with overlays stacked on top in the outer Box. The image box, stamp, favorite icon,
 * parental rating and lock are siblings, so they draw in that order, each over the ones before it.
 * Only the image box is scaled, so the overlays keep their size and position. When the item has no
 * images, a title and a logo are drawn in the box instead.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.repository.auvio.data.IFavorite
import com.velnemex.ethanol.repository.auvio.data.IVODItem

/**
 * The caller must pass an item that also implements IFavorite, or the cast further down throws.
 * The image box's width and ratio together fix its height.
 */
@Composable
internal fun PosterCardContent(
    focused: Boolean,
    ratio: Float,
    contentImageWidth: Dp,
    item: IVODItem,
    tvLayout: Boolean,
    locked: Boolean,
    screenWidthPx: Int,
) {
    Box(modifier = Modifier) {
        // Focus animates the image box to 105% over 500 ms. A 200dp-wide card draws at 210dp, but
        // through graphicsLayer, so the layout and its neighbours do not move.
        val scale by animateFloatAsState(
            targetValue = if (focused) 1.05f else 1f,
            animationSpec = tween(500),
        )
        // This dims the poster and placeholder logo to 80% while focused, on the same 500 ms
        // timing as the scale.
        val alpha by animateFloatAsState(
            targetValue = if (focused) 0.8f else 1f,
            animationSpec = tween(500),
        )

        // Only the exact float 0.67f counts as vertical. A ratio of 2f/3f (0.6666…) gets the
        // horizontal logo and padding.
        val isVertical = ratio == 0.67f
        val vectorImagePainter = if (isVertical) painterResource(id = R.drawable.ic_vertical_yellow_auvio) else painterResource(id = R.drawable.ic_vertical_blue_auvio)

        // The grey background sits before graphicsLayer, so it stays at the unscaled size while
        // the image inside grows.
        Box(
            modifier = Modifier
                .width(contentImageWidth)
                .aspectRatio(ratio = ratio)
                .background(color = Color(0xFF333333))
                .graphicsLayer(
                    scaleX = scale,
                    scaleY = scale,
                ),
        ) {
            // The image is composed even when images is null, and the placeholder below then draws
            // on top of it.
            Image(
                painter = auvioPainter(item.images?.getUrl(screenWidthPx)),
                contentDescription = item.title,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
                alpha = alpha,
            )

            // Placeholder title and logo when the item has no image
            if (item.images == null) {
                Text(
                    text = item.title,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .align(Alignment.Center),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                // FillBounds stretches the logo to the box minus the vertical padding: 32dp top
                // and bottom for vertical cards, 15dp otherwise.
                Image(
                    painter = vectorImagePainter,
                    contentDescription = item.title,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(
                                vertical = if (isVertical) 32.dp else 15.dp,
                            ),
                    contentScale = ContentScale.FillBounds,
                    alpha = alpha,
                )
            }
        }
        // The stamp is drawn only when the item has one.
        item.stamp?.let { Stamp(it) }

        if ((item as IFavorite).isFavorite) {
            // On TV, the heart appears only on the focused card. Elsewhere it always shows for
            // favorites.
            if (tvLayout) {
                // This alpha shadows the outer one and fades the icon from 0 to 1 over 500 ms as
                // focus arrives.
                val alpha by animateFloatAsState(
                    targetValue = if (focused) 1f else 0f,
                    animationSpec = tween(500),
                )
                FavoriteIcon(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .alpha(alpha),
                    tvLayout = tvLayout,
                )
            } else {
                FavoriteIcon(
                    modifier = Modifier.align(Alignment.TopEnd),
                    tvLayout = tvLayout,
                )
            }
        }

        // The rating is always composed, and its box is 18dp on TV or 14dp otherwise, inset 10dp
        // from the bottom-right corner.
        ParentalRating(
            modifier =
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp)
                    .size(if (tvLayout) 18.dp else 14.dp),
            parentalRating = item.parentalRating,
            tvLayout = tvLayout,
        )

        // The lock icon keeps its natural size, because Inside never scales it up.
        if (locked) {
            val painter = painterResource(id = R.drawable.ic_lock)
            Image(
                painter = painter,
                contentDescription = "locked",
                modifier =
                    Modifier
                        .align(Alignment.BottomStart)
                        .padding(horizontal = 15.dp, vertical = 13.dp),
                contentScale = ContentScale.Inside,
            )
        }
    }
}
