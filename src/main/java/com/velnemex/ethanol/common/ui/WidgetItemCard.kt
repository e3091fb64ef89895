/*
 * Draws the cards that fill widget rows. WidgetItemCard takes any IWidgetItem and, from its
 * runtime type, passes it to a matching card: placeholder, radio live, hero, media or episode,
 * quick link, channel, product offer, category, poster, button, season, or a fallback for every
 * other type. A set of small helpers picks the colors, labels, footers and availability texts that
 * media cards share. PosterCard, MoreCard, ParentalRating and Stamp are reused across item types.
 * Purchase state, episode progress and the current season come from PageViewModel LiveData,
 * observed during composition, so a card recomposes when those values change.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.MetadataTag
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.pluralResource
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.black
import com.velnemex.ethanol.common.ui.theme.grey200
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.common.ui.theme.blue500
import com.velnemex.ethanol.common.ui.theme.orange500
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.AuvioStamp
import com.velnemex.ethanol.repository.auvio.data.BaseMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ButtonWidgetItem
import com.velnemex.ethanol.repository.auvio.data.CategoryWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ChannelWidgetItem
import com.velnemex.ethanol.repository.auvio.data.HeroWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPremiumable
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.IVODItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.LiveMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.repository.auvio.data.PlaceholderWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProductOfferWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.velnemex.ethanol.repository.auvio.data.QuickLinkWidgetItem
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Design-time preview that stacks several cards in a column. Only the two poster cards receive the
 * computed width, which they use when requesting their images.
 */
@Composable
@Preview(showBackground = true)
fun WidgetPreview() {

    val configuration = LocalConfiguration.current
    // Converts the screen width from dp to pixels. screenWidthPx further down is an Int, so this
    // value is an Int as well.
    val screenWidth = configuration.screenWidthDp.dp.toPx()
    // Integer division drops the remainder, so a 1000 px wide screen gives 333.
    val itemNumber = screenWidth / 3

    // Places the preview cards 24 dp apart and aligns them to the start edge.
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {

        WidgetItemCard(
            item = BaseMediaWidgetItem(
                title = "Bonsoir",
                subtitle = "Bonjour",
                parentalRating = ParentalRating.CSA_10,
                null,
                null,
                null,
                null,
                null,
                duration = 0,
                hasSubtitle = true,
                hasAudioDescriptions = true,
                hasMultilingualVersions = true,
                casting = emptyList(),
                tags = emptyList(),
                resourceType = "",
                resourceId = "",
                path = "",
            ),
        )

        // Uses the same 0.67 ratio and unlocked state that WidgetItemCard uses for
        // ProgramWidgetItem, so this preview matches the real program poster.
        PosterCard(
            item = ProgramWidgetItem(
                title = "Bonjour",
                null,
                null,
                parentalRating = ParentalRating.CSA_12,
                null,
                isFavorite = false,
                "",
                "",
            ),
            screenWidthPx = itemNumber,
            tvLayout = false,
            mosaicLayout = false,
            focused = false,
            ratio = 0.67f,
            locked = false,
            onClick = {},
        )

        // This differs from the card above in ratio, lock and stamp, so the preview shows
        // both poster layouts.
        PosterCard(
            item = MediaPremiumWidgetItem(
                title = "Bonsoir",
                null,
                stamp = AuvioStamp(label = "Bonjour", backgroundColor = "#1976D2"),
                parentalRating = ParentalRating.CSA_10,
                null,
                isFavorite = false,
                products = null,
                isPremium = false,
            ),
            screenWidthPx = itemNumber,
            tvLayout = false,
            mosaicLayout = false,
            focused = false,
            ratio = 0.75f,
            locked = true,
            onClick = {},
        )

        // Draws the placeholder with its default arguments, with no state or click handler passed.
        WidgetPlaceholderMyContent()

        // With ProgramWidgetItem's class, MoreCard uses the program size pair, which is 162 by
        // 241.79 dp on phone.
        MoreCard(
            itemClass = ProgramWidgetItem::class.java,
            title = "Voir tout",
            tvLayout = false,
            onClick = {}
        )
    }
}

/**
 * Badge for a promo item. Only the promoType "LIVE" produces text ("DIRECT"). Any other type gives
 * an empty string, but the red background and padding are still drawn. Only the top-start corner
 * is rounded.
 */
@Composable
fun LabelPromo(item: PromoWidgetItem) {
    Text(
        when (item.promoType) {
            "LIVE" -> "DIRECT"
            else -> ""
        },
        modifier = Modifier
            .background(red500, RoundedCornerShape(topStart = 4.dp))
            .padding(8.dp, 4.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
    )
}

/**
 * Footer text for a media card, chosen by the item's subtype. Replay items show their availability
 * period only when it ends within a week. Live items show a start date when they are in the
 * future, plus a duration text. Any other IMediaWidgetItem draws nothing.
 */
@Composable
fun MediaFlexFooterSection(
    modifier: Modifier,
    item: IMediaWidgetItem,
    maxContainerWidth: Dp,
    fontSize: TextUnit,
) {
    // Checking the subtype here also smart-casts item, so the calls in each branch see the
    // narrower type.
    if (item is ReplayMediaWidgetItem) {
        // VOD
        if (shouldDisplayAvailabilityPeriod(item)) {
            // The caller's modifier goes straight to the availability text, so the caller controls
            // its placement.
            AvailabilityPeriod(modifier, item, fontSize)
        }
    } else if (item is LiveMediaWidgetItem) {
        // Live
        Box(modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Computed before the branch because the duration text is drawn in both the future and
            // the non-future case.
            val textDuration = CommonTools.getTextDuration(LocalContext.current, item)
            // Only a future live shows its scheduled date, formatted as day.month.year in the
            // device locale, on the start side of the same box.
            if (item.isFuture) {
                Text(
                    text = SimpleDateFormat(
                        "dd.MM.yyyy",
                        Locale.getDefault()
                    ).format(item.scheduleAt),
                    modifier = Modifier.align(Alignment.CenterStart),
                    color = getMediaColor(item),
                    fontSize = fontSize,
                )
            }
            // Aligned to the end of the full-width box, so it sits opposite the date when both are
            // shown.
            Text(
                text = textDuration,
                modifier = Modifier.align(Alignment.CenterEnd),
                color = getMediaColor(item),
                fontSize = fontSize,
            )
        }
    }
}

/**
 * Builds the remaining-availability text of a replay item. When at least one whole day remains, it
 * uses the days plural; otherwise it uses the hours plural. toDays and toHours truncate, so 1 day
 * 23 h shows as 1 day, and 59 minutes shows as 0 hours. Any other item type draws nothing.
 */
@Composable
fun AvailabilityPeriod(
    modifier: Modifier = Modifier,
    item: IMediaWidgetItem,
    fontSize: TextUnit,
) {
    if (item is ReplayMediaWidgetItem) {
        // The same truncated count is passed twice to pluralResource, once as the quantity and
        // once as the format argument.
        val text = if (item.remainingDuration.toDays().toInt() >= 1) {
            pluralResource(
                R.plurals.remaining_available_days,
                item.remainingDuration.toDays().toInt(),
                item.remainingDuration.toDays().toInt(),
            )
        } else {
            pluralResource(
                R.plurals.remaining_available_hours,
                item.remainingDuration.toHours().toInt(),
                item.remainingDuration.toHours().toInt(),
            )
        }
        // The text is always blue, whatever color the rest of the card uses.
        Text(
            text = text,
            modifier = modifier,
            color = blue500,
            fontSize = fontSize,
        )
    }
}

/**
 * Replay items go to the bottom-end corner when isAvailibility is true and to the bottom-start
 * corner otherwise. Every other media type stays at bottom-start whatever the flag says.
 */
fun getFooterAlignement(item: IMediaWidgetItem, isAvailibility: Boolean) =
    if (item is ReplayMediaWidgetItem) if (isAvailibility) Alignment.BottomEnd else Alignment.BottomStart else Alignment.BottomStart

/**
 * toDays truncates, so 6 days 23 h gives 6, which is below 7 and shows the period. Exactly 7 days
 * gives 7, which hides it.
 */
fun shouldDisplayAvailabilityPeriod(item: IMediaWidgetItem) =
    item is ReplayMediaWidgetItem && item.remainingDuration.toDays() < 7

/**
 * Replay and podcast items always get a progress bar. A live item gets one only while
 * isCurrentlyLive is true, so a future or ended live gets none.
 */
internal fun shouldDisplayProgressBar(item: IMediaWidgetItem) =
    item is ReplayMediaWidgetItem || item is PodcastMediaWidgetItem || (item is LiveMediaWidgetItem && item.isCurrentlyLive)

/**
 * Maps the media state to an accent color used for labels, footers and progress bars. For live
 * items the future check runs first, so an item flagged as both future and currently live is
 * orange. A live that is neither future nor current falls back to yellow, as do replay and every
 * other type.
 */
fun getMediaColor(item: IMediaWidgetItem): Color {
    return when (item) {
        is ReplayMediaWidgetItem -> yellow500
        is LiveMediaWidgetItem -> if (item.isFuture) orange500 else if (item.isCurrentlyLive) red500 else yellow500
        else -> yellow500
    }
}

/**
 * Label above a media card. A future live shows a secondary text based on its live type and start
 * time, and shows nothing when that text is null. Every other item shows its category on one
 * ellipsized line. Both texts use getMediaColor, at 11 sp on TV and 10 sp on phone.
 */
@Composable
fun CategoryLabel(item: IMediaWidgetItem, tvLayout: Boolean) {
    if (item is LiveMediaWidgetItem && item.isFuture) {
        // getLiveType receives both start and end, while the secondary text is built from the type
        // and the start time only.
        val liveType = CommonTools.getLiveType(item.start, item.end)
        CommonTools.getLiveTypeSecondaryText(liveType, item.start)?.let {
            Text(
                text = it,
                color = getMediaColor(item),
                fontSize = if (tvLayout) 11.sp else 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    } else {
        Text(
            text = item.category.toString(),
            color = getMediaColor(item),
            fontSize = if (tvLayout) 11.sp else 10.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}

/**
 * A "see all" card whose size depends on the class of the items in the row. when compares Class
 * objects with equality, so only these exact classes match; any other class, including a subclass
 * of one of them, gets 100 by 100 dp. Replay, podcast and live items share one pair.
 */
@Composable
fun MoreCard(itemClass: Class<out IWidgetItem>, title: String, tvLayout: Boolean, focused: Boolean = false, onClick: () -> Unit = {}) {
    // Applies the theme with false to the card and everything inside it.
    AuvioTheme(false) {
        // Each branch gives a Pair of Dp values, with one pair for TV and another for phone, which
        // MoreCardContent receives unchanged.
        val cardSize = when (itemClass) {
            ReplayMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            PodcastMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            ProgramWidgetItem::class.java -> if (tvLayout) 150.dp to 223.88059701.dp else 162.dp to 241.79104478.dp
            MediaPremiumWidgetItem::class.java -> if (tvLayout) 150.dp to 200.dp else 162.dp to 216.dp
            // The radio pair is the only one whose second value, 220 dp, is the same on TV and on
            // phone.
            RadioLiveWidgetItem::class.java -> // long rectangle
                if (tvLayout) 130.dp to 220.dp else 110.dp to 220.dp
            LiveMediaWidgetItem::class.java -> if (tvLayout) 235.dp to 213.63636364.dp else 198.dp to 217.5824176.dp
            ChannelWidgetItem::class.java -> if (tvLayout) 100.dp to 100.dp else 110.dp to 110.dp
            CategoryWidgetItem::class.java -> if (tvLayout) 165.dp to 87.76595745.dp else 143.dp to 76.06382979.dp
            else -> 100.dp to 100.dp
        }
        // The card handles taps itself. A focused card gets a 3 dp yellow border; otherwise the
        // border is zero-width and transparent, which keeps the same parameter shape in both
        // cases.
        Card(
            modifier = Modifier.clickable(onClick = onClick),
            backgroundColor = Color(0xFF181818),
            border = if (focused) BorderStroke(3.dp, colorResource(id = R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)
        ) {
            // The size, layout flag and title all go to MoreCardContent, which draws the inside of
            // the card.
            MoreCardContent(cardSize, tvLayout, title)
        }
    }
}

// Radio live widget card, with its logo or title, progress bar and texts.
@Composable
fun RadioLiveWidgetItem(
    item: RadioLiveWidgetItem,
    focused: Boolean,
    tvLayout: Boolean,
    onClick: () -> Unit,
) {
    val appContainer = LocalAppContainer.current
    // Apply a custom background color
    val backgroundColor = colorResource(id = R.color.grey_widget_background)

    // Conditional border based on focus state
    val border = if (focused) {
        BorderStroke(3.dp, red500)
    } else {
        BorderStroke(0.dp, Color.Transparent)
    }

    // Card definition
    Card(
        modifier = Modifier.clickable { onClick() },
        backgroundColor = backgroundColor,
        border = border
    ) {
        // Main content inside the card
        Column(
            modifier = Modifier
                .width(if (tvLayout) 130.dp else 110.dp)
                .height(if (tvLayout) 220.dp else 198.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Animates the aspect ratio (width divided by height) of the logo box from 1 to 1.2
            // over 500 ms while focused, which makes the box shorter. On phone the box is 110 −
            // 2×18 = 74 dp wide, so its height goes from 74 dp to about 61.7 dp.
            val targetValue: Float by animateFloatAsState(
                targetValue = if (focused) 1.2f else 1f,
                animationSpec = tween(500)
            )
            // The 18 dp padding comes before fillMaxWidth, so the box fills only the width left
            // inside that padding.
            Box(
                modifier = Modifier
                    .padding(18.dp)
                    .fillMaxWidth()
                    .aspectRatio(targetValue)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                // Draws the dark logo only when the channel, its logo and the dark URL are all
                // non-null. The image fills the box width and is centered.
                item.radioChannel?.logo?.dark?.let { logoUrl ->
                    val context = LocalContext.current
                    // Loads through the app's shared image loader.
                    val painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(context).data(logoUrl).build()
                    )
                    Image(
                        painter = painter,
                        contentDescription = item.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillWidth
                    )
                }

                // Tests the same null chain as the logo branch, so exactly one of the two is
                // drawn: the logo, or the title in light gray as a fallback.
                if (item.radioChannel?.logo?.dark == null) {
                    Text(
                        item.title,
                        modifier = Modifier.align(Alignment.Center),
                        color = Color.LightGray,
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 16.sp
                    )
                }
            }

            // Progress bar below the image
            if (item.scheduledFrom.time != 0L) {
                // A nonzero schedule start gets a live progress bar, the part of the airing
                // already played; a zero timestamp falls to the full static bar below.
                AuvioProgressBar(
                    color = red500,
                    media = item,
                    resumeProgress = (Date().time - item.start.time) / (item.duration * 1000f),
                    tvLayout = tvLayout,
                    alwaysVisible = true
                )
            } else {
                // Static progress bar at 100% when no scheduled time
                LinearProgressIndicator(
                    progress = 1.0f,
                    color = red500,
                    backgroundColor = grey200,
                    modifier = Modifier.height(if (tvLayout) 3.dp else 6.dp)
                )
            }

            // Text section below the progress bar
            Column(
                modifier = Modifier
                    .padding(start = 6.dp, top = 10.dp)
                    .align(Alignment.Start)
            ) {
                // Title in white, 12 sp medium weight, aligned to the start under the progress
                // bar.
                Text(
                    item.title,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )

                // Subtitle in a lighter gray at 10 sp, drawn directly under the title.
                Text(
                    item.subtitle,
                    color = Color(0xFFAAAAAA),
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Dispatches on the runtime type of item. Branches are tested top to bottom, so an item that
 * matches several types takes the first one. A null item matches no `is` check and reaches the
 * fallback card. Purchase state and episode progress are read from pageViewModel, so nothing is
 * drawn without one.
 */
@Composable
/**
 * Renders a card for a [IWidgetItem] with compatibility for phone
 * @param item: the item used for proving the data to contruct the card with.
 * @param focused: Represents if item is focused or hovered for modifying the interface.
 * @param onClick: Callback function used for defining action when the card is clicked.
 * @param index: position of the item, passed on to episode and season cards.
 */

fun WidgetItemCard(
    tvLayout : Boolean = true,
    mosaicLayout: Boolean = false,
    mosaicResizeLayout: Boolean = false,
    item: IWidgetItem? = null,
    focused: Boolean = false,
    index: Int = -1,
    isEpisode: Boolean? = false,
    pageViewModel: PageViewModel? = null,
    onClick: () -> Unit =  {},
) {
    // Returns before the theme is applied, which leaves an empty slot in the row.
    if(pageViewModel == null)return
    AuvioTheme(false) {
            val context = LocalContext.current
            // The screen width in pixels is passed to the media, category, poster and product
            // cards.
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp.toPx()
            // Only the placeholder branch uses the tablet flag.
            val tabletLayout = CommonTools.isTabletLayout()
            // A dark gray passed only to the regular media card content, as its background color.
            val backgroundGrayButtonColor = Color(0xFF333333)

            // Observed once for every item type, so a change in purchases recomposes the card. The
            // value is an empty list until the LiveData holds one.
            val purchasesIdsState = pageViewModel.purchasesIds.observeAsState(emptyList())

            when (item) {

                is PlaceholderWidgetItem -> {
                    // Draws the placeholder with the item's state and the layout flags, and passes
                    // the click handler on.
                    WidgetPlaceholderMyContent(item.state, tabletLayout, tvLayout, focused, onClick)
                }

                is RadioLiveWidgetItem -> {
                    // Matched before the IMediaWidgetItem branch, so radio lives always get their
                    // own card.
                    RadioLiveWidgetItem(item, focused, tvLayout, onClick)
                }

                is HeroWidgetItem -> {
                    // Hero items also take precedence over the generic media branch below.
                    WidgetHero(item, tvLayout, focused, onClick)
                }

                is IMediaWidgetItem -> {
                    // Only an explicit true selects the episode cards; false and null both lead to
                    // the regular media card.
                    if (isEpisode == true) {
                        // Maps a resourceId to a saved playback offset. It is an empty map until
                        // the LiveData holds a value.
                        val mediaProgressMap = pageViewModel.mediaProgressMap.observeAsState(emptyMap())

                        // Only replay and podcast items are handled here. Any other media type
                        // with isEpisode set draws nothing.
                        when (item) {
                            is ReplayMediaWidgetItem -> {
                                // Progress stays null when the item is not an IResource or has no
                                // entry in the progress map yet (it holds offsets in seconds).
                                val progress = (item as? IResource)?.let { mediaProgressMap.value?.get(it.resourceId)?.div(item.duration) }
                                // For example, a saved offset of 900 for an 1800 s episode gives a
                                // resume progress of 0.5.
                                WidgetEpisodeCard(
                                    episode = item,
                                    focused = focused,
                                    index = index,
                                    resumeProgress = progress,
                                    onClick = { onClick() }
                                )
                            }

                            is PodcastMediaWidgetItem -> {
                                // Same calculation as for replay episodes: the saved offset
                                // divided by the episode duration. It is null when there is no
                                // entry.
                                val progress = (item as? IResource)?.let { mediaProgressMap.value?.get(it.resourceId)?.div(item.duration) }
                                WidgetPodcastEpisodeCard(
                                    episode = item,
                                    focused = focused,
                                    index = index,
                                    resumeProgress = progress,
                                    onClick = { onClick() }
                                )
                            }
                        }



                    } else {
                        // TV mosaic cards are 186 dp wide, other TV cards 235 dp and phone cards
                        // 198 dp.
                        val  itemWidth = if (tvLayout) { if (mosaicLayout)186.dp else 235.dp  } else 198.dp

                    // The accent color follows the media state, for example red for a live that is
                    // on air.
                    val cardColor = getMediaColor(item)

                    // Nested inside the outer theme, so the content below is drawn with true
                    // passed to the theme.
                    AuvioTheme(true) {
                        // WidgetItemCardContent returns a composable function, and the trailing ()
                        // calls it here. Without that call nothing would be drawn.
                        WidgetItemCardContent(
                            focused = focused,
                            baseColor = cardColor,
                            onClick = onClick,
                            tvLayout = tvLayout,
                            contentImageWidth = itemWidth,
                            item = item,
                            mosaicResizeLayout = mosaicResizeLayout,
                            mosaicLayout = mosaicLayout,
                            pageViewModel = pageViewModel,
                            backgroundColor = backgroundGrayButtonColor,
                            screenWidth = screenWidth
                        )()
                    }
                }
                }

                is QuickLinkWidgetItem -> {
                    AuvioTheme(true) {
                        // Also returns a composable function that is called right away with the
                        // trailing ().
                        QuickLinkCardContent(
                            focused = focused,
                            tvLayout = tvLayout,
                            onClick = onClick,
                            item = item
                        )()
                    }
                }

                is ChannelWidgetItem -> {
                    AuvioTheme(true) {
                         // Channel items use the focused-content card, with the theme argument set
                         // to true.
                         WidgetItemCardFocusedContent(
                             focused = focused,
                             tvLayout = tvLayout,
                             onClick = onClick,
                             item = item
                         )
                    }
                }

                is ProductOfferWidgetItem -> {
                    // Wraps the single product id in a list so it can be checked against the
                    // observed purchase ids.
                    val userContents = listOf(item.productId)
                    val purchasesIds = purchasesIdsState.value
                    // canBeRead becomes the subscribed flag, which replaces the price with a
                    // subscribed label.
                    val canBeRead = CommonTools.canAccessContent(userContents, purchasesIds)

                    WidgetProduct(
                        tvLayout = tvLayout,
                        item = item,
                        screenWidthPx = screenWidth,
                        focused = focused,
                        subscribed = canBeRead,
                        onClick =onClick)
                 }

                is CategoryWidgetItem -> {

                    // 165 dp on TV and 143 dp on phone, passed to the content as
                    // contentImageWidth.
                    val itemHeight = if(tvLayout) 165.dp else 143.dp

                    // The category card handles its own taps and shows a 3 dp yellow border while
                    // focused.
                    Card(
                        modifier = Modifier.clickable(onClick = { onClick() }),
                        backgroundColor = colorResource(id = R.color.grey_widget_background),
                        border =  if (focused) {
                            BorderStroke(3.dp, colorResource(id = R.color.auvio_yellow))
                        } else {
                            BorderStroke(0.dp, Color.Transparent)
                        }) {

                        WidgetItemCardCategoryContent(
                            contentImageWidth = itemHeight,
                            item = item,
                            screenWidth = screenWidth,
                            tvLayout = tvLayout
                        )
                    }
                }

                is ProgramWidgetItem -> {
                    // Program posters always use a 0.67 ratio and are never locked.
                    PosterCard(item as IVODItem, screenWidth, tvLayout, mosaicLayout, focused, ratio = 0.67f, locked = false, onClick = onClick)
                }

                is MediaPremiumWidgetItem -> {

                    // Observes the same purchasesIds LiveData again under the same name, shadowing
                    // the state read at the top for this branch.
                    val purchasesIdsState = pageViewModel.purchasesIds.observeAsState(emptyList())
                    val purchaseIds = purchasesIdsState.value

                    // Uses the canAccessContent overload that takes the premium item itself
                    // instead of a list of ids.
                    val canBeRead = CommonTools.canAccessContent(item as IPremiumable , purchaseIds)
                    // Premium posters use a 0.75 ratio and are locked when the purchases do not
                    // grant access.
                    PosterCard(item as IVODItem, screenWidth, tvLayout, mosaicLayout, focused, ratio = 0.75f, locked = !canBeRead, onClick = onClick)

                }

                is ButtonWidgetItem -> {
                    // On a tap the card calls onClick. Enter key-down calls it too and consumes the
                    // event. Other keys, and Enter key-up, are returned unhandled.
                    Card(
                        modifier = Modifier.clickable{ onClick() }.onKeyEvent { keyEvent: androidx.compose.ui.input.key.KeyEvent ->
                            if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyDown) {
                                // Calls the same handler as a tap, so Enter on a remote behaves
                                // like a click.
                                onClick()
                                // Returning true marks the event as consumed, so it does not
                                // travel further up the tree.
                                true
                            } else false
                        },
                        backgroundColor = colorResource(id = R.color.grey_widget_background),
                        border =  if (focused) { BorderStroke(4.dp, colorResource(id = R.color.auvio_yellow)) } else {
                            BorderStroke(0.dp, Color.Transparent)
                        }) {
                        // The focused border here is 4 dp, thicker than the 3 dp borders on most
                        // other cards.
                        ButtonWidgetItemContent(item = item)
                    }
                }

                is WidgetSeasonItem -> {

                     // The positional false fills isSelectedSeason. The season card itself sets no
                     // clickable modifier.
                     WidgetSeasonCard(
                         season = item,
                         focused = focused,
                         false,
                         index = index,
                         pageViewModel = pageViewModel,
                         tvLayout = tvLayout,
                         onClick = {}
                     )
                }

                else -> {

                    // Fallback for any item type not matched above, and for a null item. This card
                    // sets no click handler.
                    Card(
                        border =  if (focused) { BorderStroke(4.dp, colorResource(id = R.color.auvio_yellow)) } else {
                            BorderStroke(0.dp, Color.Transparent)
                        },
                        backgroundColor = colorResource(id = R.color.grey_widget_background)
                    ) {
                        // Invokes the returned composable function, which receives the layout flag
                        // and the item.
                        WidgetItemClassNameContent(tvLayout, item)()
                    }
                }



            }
    }
}

// Content of the button card: its title centered, in the look of the more card.
@Composable
private fun ButtonWidgetItemContent(item: ButtonWidgetItem) {
    // The padding sets the card's size around the centered title, since the Box has no fixed size.
    Box(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = item.title,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
    }
}

// The WidgetSeasonCard composable draws one season card with its title and,
// when it is the current season, its subtitle.
@Composable
fun WidgetSeasonCard(
    season: WidgetSeasonItem,
    focused: Boolean = true,
    isSelectedSeason: Boolean = false,
    index: Int,
    pageViewModel: PageViewModel? = null,
    color: Color = MaterialTheme.colors.primary,
    tvLayout: Boolean = false,
    onClick: (WidgetSeasonItem) -> Unit = {}
) {
    // The card is current when the observed season index equals its index. The index is 0 until
    // the LiveData holds a value, so the first season counts as current at first.
    val isCurrent = pageViewModel!!.currentSeasonIndex.observeAsState(0).value == index
    // The current season gets a separate background color; all other seasons share the widget
    // gray.
    val cardBackgroundColor = if (isCurrent) colorResource(R.color.grey_current_season_color) else colorResource(R.color.grey_widget_background)
    // A focused card gets a 3 dp yellow border; otherwise the border is zero-width and
    // transparent.
    val borderColor = if (focused) BorderStroke(3.dp, colorResource(R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)
    // The card has a fixed size of 140 by 50 dp on TV and 84 by 40 dp on phone, and the texts are
    // centered inside it.
    Card(
        modifier = Modifier
            .height(if (tvLayout) 50.dp else 40.dp)
            .width(if (tvLayout) 140.dp else 84.dp),
        backgroundColor = cardBackgroundColor,
        border = borderColor
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title of the season
            Text(
                text = season.title!!,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                color = Color.White,
                fontSize = 12.sp,
                fontFamily = montserratFonts,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )

            // Subtitle of the season
            if (isCurrent) {
                // The subtitle appears only on the current season card, converted with toString.
                Text(
                    text = season.subtitle.toString(),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontSize = 11.sp,
                    fontFamily = montserratFonts,
                    fontWeight = FontWeight.Normal,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

// Episode card: a clickable card with an optional outline, showing the episode
// title, its release date, metadata and description.
@Composable
fun WidgetEpisodeCard(
    episode: ReplayMediaWidgetItem,
    focused: Boolean = false,
    color: Color = MaterialTheme.colors.primary,
    index: Int,
    resumeProgress: Float?,
    onClick: (ReplayMediaWidgetItem) -> Unit = {}
) {
    // The whole card is tappable and passes the episode to onClick. The border uses the color
    // parameter, which defaults to the theme's primary color, and is visible only while focused.
    Card(
        modifier = Modifier
            .width(240.dp)
            .clickable { onClick(episode) },
        shape = MaterialTheme.shapes.small,
        backgroundColor = colorResource(id = R.color.black0),
        border = when (focused) {
            true -> BorderStroke(3.dp, color)
            false -> BorderStroke(0.dp, Color.Transparent)
        }
    ) {

        // The inner column is black, so the text area matches the image area.
        Column(modifier = Modifier.background(black)) {
            // The inner card uses the same small shape as the outer card, so the image and
            // progress bar are clipped to its corners.
            Card(
                modifier = Modifier
                    .width(240.dp)
                    .background(black),
                shape = MaterialTheme.shapes.small
            ) {

                WidgetEpisodeCardContent(
                    focused = focused,
                    item = episode,
                    resumePercentage = resumeProgress
                )
            }
            // Added to the 5 dp padding of the column below, so the title, metadata and
            // description sit 10 dp in from each side.
            val itemMargin = 5.dp
            // 4 dp above and 9 dp below the text block; the sides take the 5 dp that combines with
            // itemMargin.
            Column(modifier = Modifier.padding(top = 4.dp, start = 5.dp, end = 5.dp, bottom = 9.dp)) {

                Text(
                    text = episode.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = itemMargin),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                // Places the metadata tag and the release date on one row.
                Row() {

                    val relDate = episode.releaseDate
                    // The string stays empty when the release date is null or blank; it is then
                    // never drawn, because the Text below checks the same condition.
                    val releaseDateString = buildAnnotatedString {
                        if (!relDate.isNullOrBlank()) {
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                // A darker gray separator between the metadata tag and the date.
                                append("| ")
                            }
                            withStyle(
                                style = SpanStyle(
                                    color = Color(0xFFA9A9A9),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts,
                                )
                            ) {
                                // The date is inserted into a string resource, so the wording
                                // around it comes from resources.
                                append(stringResource(R.string.release_date, relDate))
                            }
                        }
                    }
                    // Receives the episode's metadata and duration; it is always drawn, whether or
                    // not there is a release date.
                    MetadataTag(
                        modifier = Modifier.padding(horizontal = itemMargin),
                        metadata = episode.metadata,
                        duration = episode.duration
                    )

                    // Same test as inside the builder, so an empty annotated string is never
                    // drawn.
                    if (!relDate.isNullOrBlank()) {
                        Spacer(modifier = Modifier.height(2.dp))
                        Text(
                            text = releaseDateString,
                            color = Color(0xFFA9A9A9),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                        Spacer(modifier = Modifier.height(2.dp))
                    }
                }

                // The description is cut after five lines with an ellipsis.
                Text(
                    text = episode.description!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = itemMargin),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
            }
        }
    }
}

// Image area of the episode card: the episode image, growing and dimming while focused, with the
// resume progress bar below it.
@Composable
private fun WidgetEpisodeCardContent(
    focused: Boolean,
    item: ReplayMediaWidgetItem,
    resumePercentage: Float?,
) {
    Column(modifier = Modifier.background(black)) {
        // Grows the image to 105% over 500 ms while focused.
        val scale by animateFloatAsState(targetValue = if (focused) 1.05f else 1.0f, animationSpec = tween(500))
        // At the same time the image fades to 80% opacity, so the focused state shows both
        // effects.
        val alpha by animateFloatAsState(targetValue = if (focused) .8f else 1.0f, animationSpec = tween(500))
        // The image URL is requested for 240 dp converted to pixels, the same width the image is
        // drawn at.
        val imageWidth = 240.dp
        // The 16:9 ratio makes the image 240 by 135 dp. graphicsLayer scales only the drawing, so
        // the layout size stays the same when focused.
        Image(
            painter = auvioPainter(item.images?.getUrl(imageWidth.toPx())),
            contentDescription = item.title,
            modifier = Modifier
                .width(imageWidth)
                .background(Color.Black)
                .aspectRatio(16f / 9f)
                .graphicsLayer(scaleX = scale, scaleY = scale),
            contentScale = ContentScale.FillHeight,
            alpha = alpha,
        )
        // The progress bar uses the media accent color. alwaysVisible keeps it on screen, and a
        // null resume progress is passed through unchanged.
        AuvioProgressBar(
            modifier = Modifier,
            color = getMediaColor(item),
            media = item,
            alwaysVisible = true,
            resumeProgress = resumePercentage,
        )
    }
}

/**
 * Podcast version of the episode card: the image and progress area, then the title, metadata and
 * release date on one row, then up to five lines of description. Tapping passes the episode to
 * onClick. The border color comes from the color parameter and shows only while focused.
 */
@Composable
fun WidgetPodcastEpisodeCard(
    episode: PodcastMediaWidgetItem,
    focused: Boolean = false,
    color: Color = MaterialTheme.colors.primary,
    index: Int,
    resumeProgress: Float?,
    onClick: (PodcastMediaWidgetItem) -> Unit = { _ -> },
) {
    // Unlike the replay episode card, the background uses the black color resource and the shape
    // is passed before the border.
    Card(
        modifier = Modifier
            .width(240.dp)
            .clickable{onClick(episode)},
        backgroundColor = colorResource(id = R.color.black),
        shape = MaterialTheme.shapes.small,
        // A visible border only while focused
        border = if (focused) BorderStroke(3.dp, color) else BorderStroke(0.dp, Color.Transparent),
        content = {
            Column(modifier = Modifier
                .background(black)) {
                // The inner card clips the image area to the small shape, as in the replay episode
                // card.
                Card(modifier = Modifier
                    .width(240.dp)
                    .background(black),
                    shape = MaterialTheme.shapes.small) {
                    WidgetPodcastEpisodeCardContent(
                        focused = focused,
                        episode = episode,
                        resumeProgress = resumeProgress,
                    )
                }
                // An empty title is replaced by the day and month of availableFrom, formatted in
                // the device locale.
                Text(
                    text = if (episode.title != "") episode.title else SimpleDateFormat("dd.MM", Locale.getDefault()).format(episode.availableFrom),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The metadata and the optional release date sit side by side, aligned to the top.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Stays empty when the release date is null or blank, which matches the
                    // condition checked before drawing it.
                    val annotatedString = buildAnnotatedString {
                        if (!episode.releaseDate.isNullOrBlank()) {
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFF666666),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                append("| ")
                            }
                            withStyle(
                                SpanStyle(
                                    color = Color(0xFFA9A9A9),
                                    fontSize = 11.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = montserratFonts
                                )
                            ) {
                                // The non-null assertion follows the blank check above, which
                                // already excludes null.
                                append(stringResource(R.string.release_date, episode.releaseDate!!))
                            }
                        }
                    }
                    // The podcast duration is converted with toInt. The tag shows it in the small
                    // format.
                    MetadataTag(
                        modifier = Modifier.padding(start = 5.dp, end = 5.dp),
                        metadata = episode.metadata,
                        duration = episode.duration.toInt(),
                        withDuration = true,
                        isSmallFormat = true
                    )
                    // Unlike the replay card, only one spacer precedes the date text here.
                    if (!episode.releaseDate.isNullOrBlank()) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = annotatedString,
                            color = Color(0xFFA9A9A9),
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                    }
                }
                // The description is cut after five lines with an ellipsis, with 5 dp padding on
                // each side.
                Text(
                    text = episode.description!!,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 5.dp, end = 5.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5
                )
            }
        }
    )

}

/**
 * This draws the image area, with the progress bar below it.
 */
@Composable
private fun WidgetPodcastEpisodeCardContent(
    focused: Boolean,
    episode: PodcastMediaWidgetItem,
    resumeProgress: Float?,
) {
    // Creates a WidgetPodcastEpisodeContent from the three arguments on each recomposition and
    // draws it through its Content member.
    WidgetPodcastEpisodeContent(focused, episode, resumeProgress).Content()
}

// Draws the product offer card: its layout, its animated image scale and alpha, its price
// and texts, and the stamp shown while the card is focused.
@Composable
fun WidgetProduct(
    tvLayout: Boolean,
    item: ProductOfferWidgetItem,
    screenWidthPx: Int,
    focused: Boolean = true,
    subscribed: Boolean = false,
    onClick: () -> Unit
) {
    // The screen width in dp is needed only for the phone width below.
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp

    val isTabletLayout = CommonTools.isTabletLayout()

    // The card is 267 dp wide on TV and 381 dp on a tablet. On phone it is the screen width minus
    // 34 dp, so a 411 dp screen gives 377 dp.
    val contentImageWidth = if (tvLayout) {
        267.dp
    } else {
        if (isTabletLayout) {
            381.dp
        } else {
            screenWidthDp.dp - 34.dp
        }
    }


    val cardBackgroundColor = colorResource(R.color.products_background)
    // The stamp's color string is parsed with Android's parseColor, which throws
    // IllegalArgumentException if the string cannot be parsed.
    val bannerBackgroundColor = Color(android.graphics.Color.parseColor(item.stamp.backgroundColor))

    // wrapContentSize lets the fixed width of the column below decide the size of the card.
    val cardModifier = Modifier
        .wrapContentSize()
        .clickable { onClick() }

    // A focused card is outlined in the stamp color instead of the yellow used by other cards.
    val cardBorderStroke = if (focused) {
        BorderStroke(3.dp, bannerBackgroundColor)
    } else {
        BorderStroke(0.dp, Color.Transparent)
    }
    Card(
        modifier = cardModifier,
        shape = AuvioTheme.shape.promoCard,
        backgroundColor = cardBackgroundColor,
        border = cardBorderStroke
    ) {
        // Without alignment, the Box stacks the stamp over the top-start corner of the column.
        Box {
            Column(
                modifier = Modifier
                    .width(contentImageWidth)
                    .wrapContentHeight()
            ) {
                // Grows the image to 105% over 500 ms while focused.
                val scale by animateFloatAsState(targetValue = if (focused) 1.05f else 1f,
                    animationSpec = tween(500))
                // Fades the image to 80% opacity at the same time as it grows.
                val alpha by animateFloatAsState(targetValue = if (focused) 0.8f else 1f,
                    animationSpec = tween(500))
                // The image is requested for the screen width in pixels and drawn at the card
                // width with a 188:100 ratio, so a 267 dp card gets an image about 142 dp high.
                Image(
                    painter = auvioPainter(item.images?.getUrl(screenWidthPx)),
                    contentDescription = item.title,
                    modifier = Modifier
                        .width(contentImageWidth)
                        .aspectRatio(188f / 100f)
                        .background(Color.Black)
                        .graphicsLayer(scaleX = scale, scaleY = scale),
                    contentScale = ContentScale.FillWidth,
                    alpha = alpha
                )
                Column(
                    modifier = Modifier
                        .background(cardBackgroundColor)
                        .padding(start = 15.dp, end = 15.dp)
                        .wrapContentHeight(),
                    verticalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 6.dp),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // Aligned by baseline, so the label lines up with the price and duration
                        // texts of different sizes.
                        Text(
                            text = stringResource(R.string.pass),
                            modifier = Modifier.alignByBaseline(),
                            color = blue500,
                            fontSize = if (tvLayout) 15.sp else 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        // The weighted spacer takes up the free width and pushes the price and
                        // duration to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // The amount is divided by 100 and formatted as currency in French style,
                        // so 499 gives 4,99 €. A subscribed user sees the subscribed label
                        // instead.
                        Text(
                            text = if (subscribed)  stringResource(R.string.subscribed) else NumberFormat.getCurrencyInstance(Locale.FRANCE).format((item.price.amount) / 100f),
                            modifier = Modifier.alignByBaseline(),
                            color = blue500,
                            fontSize = if (tvLayout) 15.sp else 24.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        // Adds "/" and the duration label after the price, or nothing for a
                        // subscribed user.
                        Text(
                            text = if (subscribed) "" else "/${item.durationLabel}",
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 10.sp else 15.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                    }
                    // SpaceBetween places the title at the start and the promotion at the end.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 8.dp),
                        verticalAlignment = Alignment.Bottom,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // The title is 19 sp on TV and 25 sp on phone.
                        Text(
                            text = item.title,
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 19.sp else 25.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = montserratFonts
                        )
                        // The promotion is hidden for a subscribed user, the same as the duration.
                        Text(
                            text = if (subscribed) "" else item.promotion,
                            modifier = Modifier.alignByBaseline(),
                            color = Color.White,
                            fontSize = if (tvLayout) 10.sp else 16.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = montserratFonts
                        )
                    }
                }
            }
            // The stamp appears only while the card is focused, over its top-start corner.
            if (focused) {
                Stamp(
                    stamp = item.stamp,
                )
            }
        }
    }
}

/**
 * Poster card used for program and premium items. The ratio and locked state come from the caller,
 * and PosterCardContent draws them. Tapping calls onClick, and a 3 dp yellow border shows while
 * focused.
 */
@Composable
fun PosterCard(
    item: IVODItem,
    screenWidthPx: Int,
    tvLayout: Boolean,
    mosaicLayout: Boolean,
    focused: Boolean,
    ratio: Float,
    locked: Boolean,
    onClick: () -> Unit
) {
    // The whole poster is drawn with false passed to the theme.
    AuvioTheme(false) {

    // Card width depends on the layout kind (TV or not, mosaic or not)
    val cardWidth = if (tvLayout) {
        // On TV the card is 117 dp wide in mosaic layout and 150 dp otherwise.
        if (mosaicLayout) 117.dp else 150.dp
    } else {
        // On phone the card is 500 dp wide in mosaic layout and 162 dp otherwise.
        if (mosaicLayout) 500.dp else 162.dp
    }

    val cardBg = colorResource(R.color.grey_widget_background)
    val cardBorder = if (focused) BorderStroke(3.dp, colorResource(R.color.auvio_yellow)) else BorderStroke(0.dp, Color.Transparent)

    Card(
        modifier = Modifier.clickable(onClick = onClick),
        backgroundColor = cardBg,
        border = cardBorder
    ) {
        // screenWidthPx is passed along for the image request, separately from the card width in
        // dp.
        PosterCardContent(focused, ratio, cardWidth, item, tvLayout,
            locked, screenWidthPx)
    }
    }
}

/**
 * Draws an age-rating icon only for levels of 10 and up; lower levels draw nothing at all.
 */
@Composable
fun ParentalRating(
    modifier: Modifier? = null,
    parentalRating: ParentalRating,
    tvLayout: Boolean
) {
    if (parentalRating.level >= 10) {

        // Each of the four known ratings has its own drawable. A rating at level 10 or above that
        // is not one of these keeps null and draws an empty box.
        var resId: Int? = null

        if (parentalRating == ParentalRating.CSA_10) {
            resId = R.drawable.csa_0
        } else if (parentalRating == ParentalRating.CSA_12) {
            resId = R.drawable.csa_1
        } else if (parentalRating == ParentalRating.CSA_16) {
            resId = R.drawable.csa_2
        } else if (parentalRating == ParentalRating.CSA_18) {
            resId = R.drawable.csa_3
        }

        // A modifier passed by the caller replaces the default size entirely, while the default is
        // 18 dp on TV and 14 dp on phone.
        Box(
            modifier = modifier ?: Modifier.size(if (tvLayout) 18.dp else 14.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (resId != null)
                // The icon is tinted white, and its content description includes the rating level.
                Icon(
                    painter = painterResource(id = resId),
                    contentDescription = "Non autorisé pour les - de ${parentalRating.level} ans",
                    tint = Color.White
                )
        }
    }
}

/**
 * Draws a stamp's label on a rounded background in the stamp's own color. The color string is
 * parsed with Android's parseColor, which throws IllegalArgumentException if it cannot be parsed.
 */
@Composable
fun Stamp(stamp: AuvioStamp) {
    Text(
        text = stamp.label,
        modifier = Modifier
            .background(
                color = Color(android.graphics.Color.parseColor(stamp.backgroundColor)),
                shape = RoundedCornerShape(4.dp),
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts
    )
}
