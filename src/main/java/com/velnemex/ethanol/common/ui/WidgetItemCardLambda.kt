/*
 * Renders one media card for a widget row, in a TV or a phone layout, as a callable object whose
 * invoke() draws the whole card. The card stacks an artwork area and a title block in a column,
 * then lays a stamp and a footer over the same outer box. Focus drives several 500 ms animations
 * for zoom, aspect ratio, fading and sliding. Resume progress comes from the page view model's
 * progress map, which is observed while the card is composed. The item is cast to several media
 * interfaces, so it must implement every one of them that the branches it reaches use.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.grey500
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.IFavorite
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPlayableMedia
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem

/**
 * Holds the layout flags and the item for one card, so that invoke() can be passed around like a
 * composable lambda. Casts with as throw ClassCastException if the item is not an IMediaWidgetItem
 * and an IFavorite, or, when the progress bar shows, an IPlayableMedia.
 */
@Suppress("LambdaName")
internal class WidgetItemCardLambda(
    private val tvLayout: Boolean,
    private val contentImageWidth: Dp,
    private val item: IWidgetItem,
    private val focused: Boolean,
    private val mosaicResizeLayout: Boolean,
    private val mosaicLayout: Boolean,
    private val pageViewModel: PageViewModel,
    private val backgroundColor: Color,
    private val screenWidth: Int
) {
    /**
     * Draws the card. Every animated value restarts toward its new target whenever focused changes
     * between compositions.
     */
    @Composable
    operator fun invoke() {
        // On phones the card is at least 200dp tall, and on TV its height comes only from its
        // content.
        Box(
            modifier = Modifier
                .then(if (tvLayout) Modifier else Modifier.heightIn(min = 200.dp))
                .width(contentImageWidth),
        ) {
            // Fixes the card's height from its width: 220dp wide gives 200dp on TV (1.1), and
            // 200dp wide gives about 219.8dp on phones (0.91).
            Column(
                modifier = Modifier
                    .width(contentImageWidth)
                    .aspectRatio(if (tvLayout) 1.1f else 0.91f)
            ) {
            Box(modifier = Modifier) {
                // Focus widens the ratio from about 1.778 to about 2.133, so a 300dp-wide image
                // box shrinks from about 168.8dp to about 140.6dp tall.
                val imageAspectRatio by animateFloatAsState(
                    targetValue = if (focused) (16f / 9f) * 1.2f else 16f / 9f,
                    animationSpec = tween(500)
                )

                Box(
                    modifier = Modifier
                        .width(contentImageWidth)
                        .aspectRatio(imageAspectRatio)
                ) {
                    // Zooms the artwork by 5% and dims it to 80% opacity while focused.
                    val imageScale by animateFloatAsState(
                        targetValue = if (focused) 1.05f else 1f,
                        animationSpec = tween(500)
                    )
                    val imageAlpha by animateFloatAsState(
                        targetValue = if (focused) 0.8f else 1f,
                        animationSpec = tween(500)
                    )
                    // Both image branches share the zoom and dim values, and clipToBounds comes
                    // before the scale so the zoom is cut at the box edges.
                    val mediaWidgetItem = item as IMediaWidgetItem
                    // With no images, the bundled logo is drawn with 20dp side padding and scaled
                    // to the width instead of cropped.
                    if (mediaWidgetItem.images == null) {
                        Image(
                            modifier = Modifier
                                .background(backgroundColor)
                                .clipToBounds()
                                .graphicsLayer(scaleX = imageScale, scaleY = imageScale)
                                .padding(vertical = 0.dp, horizontal = 20.dp),
                            painter = painterResource(R.drawable.ic_horizontal_yellow_auvio),
                            alpha = imageAlpha,
                            contentDescription = mediaWidgetItem.title,
                            contentScale = ContentScale.FillWidth
                        )
                    }
                    else {
                        // The image URL is chosen by screenWidth, and Crop fills the whole 16:9
                        // box whatever the source ratio.
                        Image(
                            modifier = Modifier
                                .background(backgroundColor)
                                .fillMaxSize()
                                .clipToBounds()
                                .graphicsLayer(scaleX = imageScale, scaleY = imageScale),
                            painter = auvioPainter(url = mediaWidgetItem.images?.getUrl(screenWidth)),
                            alpha = imageAlpha,
                            contentDescription = mediaWidgetItem.title,
                            contentScale = ContentScale.Crop
                        )
                    }
                }

                // Favorites show a star in the top corner of the artwork. On TV it fades in only
                // while the card is focused, and on phones it is always visible.
                if ((item as IFavorite).isFavorite) {
                    if (tvLayout) {
                        val contentScale by animateFloatAsState(
                            targetValue = if (focused) 1f else 0f,
                            animationSpec = tween(500)
                        )
                        FavoriteIcon(modifier = Modifier.align(Alignment.TopEnd).alpha(alpha = contentScale), tvLayout = tvLayout)
                    } else {
                        FavoriteIcon(modifier = Modifier.align(Alignment.TopEnd), tvLayout = tvLayout)

                    }
                }


                // The map is observed only when a bar is shown, and an empty map until the first
                // value leaves resumeProgress null.
                if (shouldDisplayProgressBar(item = item as IMediaWidgetItem)) {
                    val mediaProgressMap by pageViewModel.mediaProgressMap.observeAsState(emptyMap())
                    AuvioProgressBar(
                        modifier = Modifier.align(Alignment.BottomCenter),
                        color = getMediaColor(item as IMediaWidgetItem),
                        media = item as IPlayableMedia,
                        tvLayout = tvLayout,
                        resumeProgress = (item as? IResource)?.let {
                            // resumeProgress stays null when the item is not an IResource or has
                            // no entry in the map. The map holds offsets in seconds.
                            mediaProgressMap?.get(it.resourceId)?.div((item as IPlayableMedia).duration)
                        }
                    )
                }
                }

            // Vertical padding is 2dp in the TV mosaic, 10dp on other TV layouts and 8dp on
            // phones.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 10.dp,
                        vertical = if (tvLayout) { if (mosaicLayout) 2.dp else 10.dp } else 8.dp
                    )
                    .width(178.dp)
            ) {
                Modifier.weight(1f)
                // Category on the left and, on the right, a local-content badge for podcasts or a
                // parental rating for everything else.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CategoryLabel(item as IMediaWidgetItem, tvLayout)
                    if(item is PodcastMediaWidgetItem) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_csalocal),
                            contentDescription = "Description",
                            modifier = Modifier.size(14.dp) // Set the desired size for the image
                        )
                    }
                    else ParentalRating(parentalRating = (item as IMediaWidgetItem).parentalRating, tvLayout = tvLayout)
                }
                // Title is always one line, 14sp on TV or in resized mosaics and 16sp otherwise.
                Text(
                    modifier = Modifier,
                    text = (item as IMediaWidgetItem).title,
                    fontSize = if(tvLayout || mosaicResizeLayout) 14.sp else 16.sp,
                    fontWeight = FontWeight.Medium,
                    color = Color.White,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // Subtitle sizes: TV mosaic 9sp, other TV 11.5sp, phone resized mosaic 12sp, and
                // 14sp in all other phone cases.
                Text(
                    modifier = Modifier,
                    text = (item as IMediaWidgetItem).subtitle,
                    fontSize = if(tvLayout) (if(mosaicLayout) 9.sp else 11.5.sp) else (if(mosaicLayout) {
                        if (mosaicResizeLayout) 12.sp else 14.sp
                    } else 14.sp),
                    fontWeight = FontWeight.Medium,
                    color = grey500,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            }

            // The stamp and footer are children of the outer box after the column, so they are
            // drawn on top of the card's content.
            val mediaWidgetItem = item as IMediaWidgetItem
            mediaWidgetItem.stamp?.let { Stamp(it) }

            /* BOTTOM SECTION */
            val contentAlpha by animateFloatAsState(
                targetValue = if (focused || !tvLayout) 1f else 0f,
                animationSpec = tween(500)
            )
            // On phones the footer always sits in place at full opacity. On TV it hides 5dp lower
            // and rises and fades in over 500 ms once focused.
            val contentOffset by animateDpAsState(
                targetValue = if (focused || !tvLayout) 0.dp else 5.dp,
                animationSpec = tween(500)
            )
            // Live items and items with an availability period use the flexible footer, and all
            // other items fall back to the release date and duration row.
            if(shouldDisplayAvailabilityPeriod(mediaWidgetItem) || item is LiveMediaWidgetItem) {
                MediaFlexFooterSection(
                    modifier = Modifier
                        .align(getFooterAlignement(mediaWidgetItem, shouldDisplayAvailabilityPeriod(mediaWidgetItem)))
                        .alpha(contentAlpha)
                        .offset(x = 0.dp, y = contentOffset)
                        .padding(horizontal = 8.dp, vertical = if (mosaicResizeLayout) 4.dp else 6.dp),
                    item = mediaWidgetItem,
                    maxContainerWidth = contentImageWidth,
                    fontSize = if(mosaicLayout) 10.sp else 12.sp
                )
            }
            else {
                // Without a release date, no fallback footer row is drawn, even if a duration
                // exists.
                if (mediaWidgetItem.releaseDate.isNullOrBlank()) {
                    // Nothing to do
                } else {
                    Spacer(modifier = Modifier.height(2.dp))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(getFooterAlignement(mediaWidgetItem, shouldDisplayAvailabilityPeriod(mediaWidgetItem)))
                            // Fades and slides in with focus on TV
                            .alpha(contentAlpha)
                            .offset(x = 0.dp, y = contentOffset)
                            .padding(
                                horizontal = 8.dp,
                                vertical = if (mosaicResizeLayout) 4.dp else 6.dp
                            ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The alignment chosen for the footer also fixes the order: bottom-start
                        // shows the date first and the duration after the spacer, and any other
                        // alignment swaps them.
                        val footerAlignement = getFooterAlignement(mediaWidgetItem, shouldDisplayAvailabilityPeriod(mediaWidgetItem))
                        val isAlignedBottomStart = footerAlignement == Alignment.BottomStart

                        // Display release date or duration based on the layout alignment
                        if (isAlignedBottomStart) {
                            displayReleaseDate(item, mosaicLayout)
                        } else {
                            displayDuration(item, mosaicLayout)
                        }

                        // Pushes the second value to the far end of the full-width row.
                        Spacer(modifier = Modifier.weight(1f))

                        // Display duration or release date based on the layout alignment
                        if (isAlignedBottomStart) {
                            displayDuration(item, mosaicLayout)
                        } else {
                            displayReleaseDate(item, mosaicLayout)
                        }
                    }
                }
            }

        }
    }

    /**
     * Shows the release date in white Montserrat, 10sp in mosaics and 12sp otherwise.
     */
    @Composable
    private fun displayReleaseDate(item: IWidgetItem, mosaicLayout: Boolean) {
        // The non-null assertion depends on the only caller's check that releaseDate is not null
        // or blank.
        Text(
            modifier = Modifier,
            text = (item as IMediaWidgetItem).releaseDate!!,
            fontSize = if (mosaicLayout) 10.sp else 12.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White,
            fontFamily = montserratFonts)
    }

    /**
     * Shows the duration formatted by CommonTools from seconds, with the same style as the release
     * date.
     */
    @Composable
    private fun displayDuration(item: IWidgetItem, mosaicLayout: Boolean) {
        // An item with no duration returns before drawing anything, so the row then holds only the
        // date.
        val duration = (item as IMediaWidgetItem).duration ?: return
        Text(
            modifier = Modifier,
            text = CommonTools.secondsToShortString(duration),
            fontSize = if (mosaicLayout) 10.sp else 12.sp,
            fontWeight = FontWeight.Medium,
            color = Color.White,
            fontFamily = montserratFonts)
    }
}
