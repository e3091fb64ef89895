package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.repository.auvio.data.ButtonWidgetItem
import com.velnemex.ethanol.repository.auvio.data.CategoryWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ChannelWidgetItem
import com.velnemex.ethanol.repository.auvio.data.HeroWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.IPremiumable
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.IVODItem
import com.velnemex.ethanol.repository.auvio.data.IWidgetItem
import com.velnemex.ethanol.repository.auvio.data.MediaPremiumWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PlaceholderWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProductOfferWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ProgramWidgetItem
import com.velnemex.ethanol.repository.auvio.data.QuickLinkWidgetItem
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.WidgetSeasonItem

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
    // With no view model nothing is drawn at all, so callers must always pass one even though the
    // parameter defaults to null.
    if(pageViewModel == null)return
    AuvioTheme(false) {
            val context = LocalContext.current
            // The width is converted from dp to pixels, so cards receiving screenWidth get a pixel
            // value.
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp.toPx()
            val tabletLayout = CommonTools.isTabletLayout()
            val backgroundGrayButtonColor = Color(0xFF333333)

            // The purchases list is observed for every item type and starts as an empty list until
            // the LiveData emits.
            val purchasesIdsState = pageViewModel.purchasesIds.observeAsState(emptyList())

            // Kotlin takes the first matching branch, so any item that is an IMediaWidgetItem is
            // handled there before the later branches are tried. A null item matches no type check
            // and falls through to the else card.
            when (item) {

                is PlaceholderWidgetItem -> {
                    WidgetPlaceholderMyContent(item.state, tabletLayout, tvLayout, focused, onClick)
                }

                is RadioLiveWidgetItem -> {
                    RadioLiveWidgetItem(item, focused, tvLayout, onClick)
                }

                is HeroWidgetItem -> {
                    WidgetHero(item, tvLayout, focused, onClick)
                }

                is IMediaWidgetItem -> {
                    // A null isEpisode is treated like false and takes the regular card path.
                    if (isEpisode == true) {
                        val mediaProgressMap = pageViewModel.mediaProgressMap.observeAsState(emptyMap())

                        // In episode mode only replay and podcast media render a card. Any other
                        // media item draws nothing.
                        when (item) {
                            is ReplayMediaWidgetItem -> {
                                // Progress stays null when the item is not an IResource or has no
                                // entry in the progress map yet.
                                val progress = (item as? IResource)?.let { mediaProgressMap.value?.get(it.resourceId) }
                                WidgetEpisodeCard(
                                    episode = item,
                                    focused = focused,
                                    index = index,
                                    progress = progress
                                )
                            }

                            is PodcastMediaWidgetItem -> {
                                val progress = (item as? IResource)?.let { mediaProgressMap.value?.get(it.resourceId) }
                                WidgetPodcastEpisodeCard(
                                    episode = item,
                                    focused = focused,
                                    index = index,
                                    progress = progress
                                )
                            }
                        }



                    } else {
                        // Card width is 186dp for the TV mosaic, 235dp for the other TV rows and
                        // 198dp off TV. mosaicLayout has no effect on width outside TV.
                        val  itemWidth = if (tvLayout) { if (mosaicLayout)186.dp else 235.dp  } else 198.dp

                    val cardColor = getMediaColor(item)

                    // The nested theme overrides the outer AuvioTheme(false) for this card only.
                    AuvioTheme(true) {
                        WidgetItemCard3_3(
                            focused = focused,
                            color = cardColor,
                            onClick = onClick,
                            tvLayout = tvLayout,
                            itemWidth = itemWidth,
                            item = item,
                            mosaicResizeLayout = mosaicResizeLayout,
                            mosaicLayout = mosaicLayout,
                            pageViewModel = pageViewModel,
                            backgroundGrayButtonColor = backgroundGrayButtonColor,
                            screenWidthPx = screenWidth
                        )
                    }
                }
                }

                is QuickLinkWidgetItem -> {
                    AuvioTheme(true) {
                        WidgetItemCard3_4(
                            focused = focused,
                            tvLayout = tvLayout,
                            onClick = onClick,
                            item = item
                        )
                    }
                }

                is ChannelWidgetItem -> {
                    AuvioTheme(true) {
                         WidgetItemCard3_5(
                             focused = focused,
                             tvLayout = tvLayout,
                             onClick = onClick,
                             item = item
                         )
                    }
                }

                is ProductOfferWidgetItem -> {
                    // The single product id is wrapped in a list to fit canAccessContent, which
                    // takes a list of contents to check against the purchases.
                    val userContents = listOf(item.productId)
                    val purchasesIds = purchasesIdsState.value
                    val canBeRead = CommonTools.canAccessContent(userContents, purchasesIds)

                    WidgetProduct(
                        tvLayout = tvLayout,
                        item = item,
                        screenWidth = screenWidth,
                        focused = focused,
                        canBeRead = canBeRead,
                        onClick =onClick)
                 }

                is CategoryWidgetItem -> {

                    val itemHeight = if(tvLayout) 165.dp else 143.dp

                    Card(
                        modifier = Modifier.clickable(onClick = { onClick() }),
                        backgroundColor = colorResource(id = R.color.grey_widget_background),
                        border =  if (focused) {
                            BorderStroke(3.dp, colorResource(id = R.color.auvio_yellow))
                        } else {
                            // A zero-width transparent border keeps the unfocused card the same
                            // type of Card without drawing an outline. The focused outline here is
                            // 3dp, not the 4dp used by the other cards.
                            BorderStroke(0.dp, Color.Transparent)
                        }) {

                        WidgetItemCard3_7(
                            itemHeight = itemHeight,
                            item = item,
                            screenWidth = screenWidth,
                            tvLayout = tvLayout
                        )
                    }
                }

                is ProgramWidgetItem -> {
                    // Programs use a 0.67 poster ratio on TV and are never shown as locked, unlike
                    // premium media, which uses 0.75.
                    PosterCard(item as IVODItem, screenWidth, tvLayout, mosaicLayout, focused, tvRatio = 0.67f, isLocked = false, onClick = onClick)
                }

                is MediaPremiumWidgetItem -> {

                    val purchasesIdsState = pageViewModel.purchasesIds.observeAsState(emptyList())
                    val purchaseIds = purchasesIdsState.value

                    val canBeRead = CommonTools.canAccessContent(item as IPremiumable , purchaseIds)
                    // The poster is locked exactly when canAccessContent denies access with the
                    // current purchase ids.
                    PosterCard(item as IVODItem, screenWidth, tvLayout, mosaicLayout, focused, tvRatio = 0.75f, isLocked = !canBeRead, onClick = onClick)

                }

                is ButtonWidgetItem -> {
                    // On a tap the card calls onClick. Enter key-down instead opens content
                    // through openContentFromButton and consumes the event. Other keys, and Enter
                    // key-up, are returned unhandled.
                    Card(
                        modifier = Modifier.clickable{ onClick() }.onKeyEvent { keyEvent: androidx.compose.ui.input.key.KeyEvent ->
                            if (keyEvent.key == Key.Enter && keyEvent.type == KeyEventType.KeyDown) {
                                CommonTools.openContentFromButton(context)
                                true
                            } else false
                        },
                        backgroundColor = colorResource(id = R.color.grey_widget_background),
                        border =  if (focused) { BorderStroke(4.dp, colorResource(id = R.color.auvio_yellow)) } else {
                            BorderStroke(0.dp, Color.Transparent)
                        }) {
                        WidgetItemCard3_10(item = item)
                    }
                }

                is WidgetSeasonItem -> {

                     // The season card gets an empty click lambda, so the caller's onClick is
                     // never forwarded for season items. The positional false is passed as the
                     // third argument.
                     WidgetSeasonCard(
                         item = item,
                         focused = focused,
                         false,
                         index = index,
                         pageViewModel = pageViewModel,
                         tvLayout = tvLayout,
                         onClick = {}
                     )
                }

                else -> {

                    // This fallback card, which also receives a null item, has no click handler
                    // and never calls onClick.
                    Card(
                        border =  if (focused) { BorderStroke(4.dp, colorResource(id = R.color.auvio_yellow)) } else {
                            BorderStroke(0.dp, Color.Transparent)
                        },
                        backgroundColor = colorResource(id = R.color.grey_widget_background)
                    ) {
                        WidgetItemCard3_12(tvLayout, item)
                    }
                }



            }
    }
}
