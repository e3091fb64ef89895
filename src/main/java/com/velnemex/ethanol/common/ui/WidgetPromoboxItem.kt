/*
 * Renders a rotating promo carousel card. WidgetPromoboxItem hosts a HorizontalPager whose pages
 * are drawn by WidgetPromo (image, gradient overlay, texts), and overlays a WormPageIndicator.
 * Page position lives in remembered MutableState values. One holds the page treated as current for
 * clicks, colour and auto-advance. Another mirrors the pager's currentPage for the indicator. A
 * boolean tracks TV focus for the border. Pages advance on their own every 10 seconds, wrapping to
 * the first. On TV, D-pad keys also move pages and Back navigates up. The private extensions at
 * the end only read or write those states' values.
 */
package com.velnemex.ethanol.common.ui

import android.net.Uri
import android.view.KeyEvent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.WormPageIndicator
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.repository.auvio.data.PageWidgetItem
import com.velnemex.ethanol.repository.auvio.data.PromoWidgetItem
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Draws one promo page in two modes. In phone mode (tv, tablet and landscape flags all false), the
 * image fills the page under a full-cover gradient. Otherwise the image is anchored to the end
 * edge at a fixed aspect ratio, with a gradient strip on its start edge.
 */
@Composable
fun WidgetPromo(
    modifier: Modifier,
    item: PromoWidgetItem,
    tvLayout: Boolean,
    tabletLayout: Boolean,
    landscapeLayout: Boolean,
    color: Color
) {
    // Passed through toPx to images.getUrl, which chooses the image URL for the current screen
    // width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp

    // Phone mode keeps the caller's modifier as given. Other modes fill the page, whose height the
    // pager fixes.
    Box(modifier = if (!tvLayout && !tabletLayout && !landscapeLayout) modifier else modifier.fillMaxSize()) {
        // The same modifier is used for both the wrapper Box and the image, so in wide modes both
        // take the aspect-ratio size aligned to CenterEnd.
        val imageModifier = if (!tvLayout && !tabletLayout && !landscapeLayout)
            Modifier.fillMaxSize()
        else
            Modifier
                .align(Alignment.CenterEnd)
                .aspectRatio(2.3148937f)

        Box(modifier = imageModifier) {
            Image(
                painter = auvioPainter(item.images?.getUrl(screenWidth.toPx())),
                contentDescription = item.title ?: "",
                modifier = imageModifier,
                contentScale = ContentScale.Crop
            )
            if (!tvLayout && !tabletLayout && !landscapeLayout) {
                Image(
                    painter = painterResource(R.drawable.bg_promo_gradient),
                    contentDescription = item.title ?: "",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            } else {
                // A vertical strip over the image's start edge, 75dp wide on TV and 150dp
                // otherwise. FillBounds stretches it to the full height.
                Image(
                    painter = painterResource(R.drawable.bg_tv_promo_gradient),
                    contentDescription = item.title ?: "",
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxHeight()
                        .width(if (tvLayout) 75.dp else 150.dp),
                    contentScale = ContentScale.FillBounds
                )
            }
        }

        // On TV the text column is capped at 358dp wide. Padding example: tablet gives 30dp start
        // and end, 16dp top and 22dp bottom; phone gives 20/0/20/22.
        Column(
            modifier = (if (tvLayout) Modifier.width(358.dp) else Modifier)
                .padding(
                    start = if (tvLayout || tabletLayout) 30.dp else 20.dp,
                    top = if (tvLayout) 18.dp else if (tabletLayout) 16.dp else 0.dp,
                    end = if (tvLayout || tabletLayout) 30.dp else 20.dp,
                    bottom = if (tvLayout) 18.dp else 22.dp
                )
        ) {
            // On phone layouts the texts are pushed to the bottom of the promo
            if (!tvLayout && !tabletLayout) {
                // The weighted spacer takes the remaining column height, so the texts sit at the
                // bottom. This applies whenever tv and tablet are both false, including
                // landscapeLayout alone.
                Box(modifier = Modifier.weight(1f))
            }
            // LIVE promos show LabelPromo in place of the stamp. Other promos show Stamp only when
            // stamp is non-null.
            if (item.promoType == "LIVE") {
                LabelPromo(item)
            } else {
                item.stamp?.let { Stamp(it) }
            }
            Text(
                text = item.title ?: "",
                modifier = Modifier.padding(top = if (item.stamp == null) 0.dp else 10.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = if (tvLayout) 21.sp else if (tabletLayout) 22.sp else 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    shadow = Shadow(
                        color = Color.Black,
                        offset = Offset(0f, 2f),
                        blurRadius = 4f
                    )
                )
            )
            // The colour comes from the caller. WidgetPromoboxItem passes the one chosen from its
            // currently selected item, so every page gets the same subtitle colour.
            Text(
                text = item.subtitle ?: "",
                color = color,
                fontSize = if (tvLayout) 15.sp else 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = montserratFonts
            )
            // The description line is drawn only on TV or tablet, at 11.5sp on TV and 12sp on
            // tablet.
            if (tvLayout || tabletLayout) {
                Text(
                    text = item.description ?: "",
                    modifier = Modifier.padding(top = 5.dp),
                    color = Color.White,
                    fontSize = if (tabletLayout) 12.sp else 11.5.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts
                )
            }
            // Leaves room for the page indicator
            Box(
                modifier = Modifier
                    .height(8.dp + 12.dp)
                    .padding(top = 12.dp)
            )
        }
    }
}

/**
 * Top-level carousel card. tabletLayout defaults to true, so callers must pass false to get phone
 * mode. With an empty widgetItems it draws an empty Box and nothing else.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun WidgetPromoboxItem(
    widget: PageWidgetItem,
    tvLayout: Boolean = false,
    tabletLayout: Boolean = true,
    landscapeLayout: Boolean = false,
    widgetItems: List<PromoWidgetItem> = emptyList(),
    focused: Boolean = false,
    navController: NavController? = null,
    focusRequester: FocusRequester? = null
) {
    // The index treated as current. It selects the item used for the click, the stamp colour and
    // the auto-advance key. It must stay below widgetItems.size because it is used as an index.
    val mutableCurrentItemPositionLiveData =
        remember { mutableStateOf(0) }
    // Mirrors pagerState.currentPage and is read only by the page indicator.
    val targetPagePositionLiveData =
        remember { mutableStateOf(0) }
    // Starts from focused. The TV key handler and the initial focus request toggle it, and the
    // border reads it.
    val hasFocus = remember { mutableStateOf(focused) }
    val coroutineScope = rememberCoroutineScope()
    // Written when the pager lands on a new page (true only for page 0) and cleared before each
    // auto-advance.
    val canChangePageLiveData =
        remember { mutableStateOf(false) }

    val pagerState: PagerState = rememberPagerState()


    val instanceContainer = LocalAppContainer.current
    // snapshotFlow emits the starting page and then each change, so the indicator follows swipes
    // as well as programmatic scrolls. Keyed on pagerState, it restarts only if a new state is
    // remembered.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect {
            targetPagePositionLiveData.setTargetPage(it)
        }
    }

    // Reports an item-seen event for every emitted page. It then updates the current index only
    // when it differs, so a manual swipe also moves the click target and resets the auto-advance
    // timer.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            instanceContainer.analyticsManager.notifyOnItemSeen(widget, page, widget.analyticsData)
            if (mutableCurrentItemPositionLiveData.currentPage() != page) {
                canChangePageLiveData.value = page == 0
                mutableCurrentItemPositionLiveData.setCurrentPage(page)
            }
        }
    }

    // Both effects above are already registered before this return. Returning here avoids indexing
    // into an empty list just below.
    if (widgetItems.isEmpty()) {
        Box(modifier = Modifier) {}
        return
    }
    val item = widgetItems[mutableCurrentItemPositionLiveData.currentPage()]

    val isPagerDragged by pagerState.interactionSource.collectIsDraggedAsState()
    val scrollFlowPosition = mutableCurrentItemPositionLiveData.currentPage()
    // Moves to the next page after 10 seconds unless the user is dragging the pager
    LaunchedEffect(scrollFlowPosition, isPagerDragged) {
        if (isPagerDragged)
            return@LaunchedEffect
        delay(10000)
        // The scroll runs in the composition scope, not in this effect. The pager's page change
        // during the animation changes scrollFlowPosition, which restarts this effect and would
        // otherwise cancel the scroll midway.
        coroutineScope.launch {
            // Example with 3 items: from index 2, the last, it scrolls to 0; from index 0, it
            // scrolls to 1. Exceptions thrown by the animation, such as cancellation when another
            // scroll takes over, are swallowed.
            try {
                val currentPagePosition = mutableCurrentItemPositionLiveData.currentPage()
                canChangePageLiveData.value = false
                if (currentPagePosition == widgetItems.size - 1) {
                    pagerState.animateScrollToPage(0)
                    mutableCurrentItemPositionLiveData.setCurrentPage(0)
                } else {
                    pagerState.animateScrollToPage(currentPagePosition + 1)
                    mutableCurrentItemPositionLiveData.setCurrentPage(currentPagePosition + 1)
                }
            } catch (exception: Exception) {
                // Do nothing
            }
        }
    }

    // Keyed on Unit, so it runs once when this composable enters composition and requests focus
    // only if focused was true at that time.
    LaunchedEffect(key1 = Unit) {
        if (focused) {
            focusRequester?.requestFocus();hasFocus.setHasFocus(true)
        }
    }



    // Inset padding applies only in tablet or landscape mode. The card sits flush in phone and
    // TV-only modes.
    val contentModifier = if (!(tabletLayout || landscapeLayout))
        Modifier
    else
        Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)

    // This colour drives the TV focus border, the subtitle text and the selected indicator dot.
    val stampBgColor = if (item.promoType == "LIVE")
        red500
    else
        MaterialTheme.colors.primary
    val onClick = {
        instanceContainer.analyticsManager.notifyOnItemClicked(item, item.analyticsData)
        if (item.deeplink != null) {
            navController?.navigate(Uri.parse("auvio://page${item.deeplink}"))
        }

    }
    var clickableModifier = contentModifier.clickableWithTVSupport {
        onClick()
    }


    // TV mode needs a non-null focusRequester and navController, because both are dereferenced
    // with !! here and in the Back handler.
    if (tvLayout) {
        clickableModifier = clickableModifier
            .focusRequester(focusRequester!!)
            .focusable()
            .focusTarget()
            .onKeyEvent {
                val rawKeyEvent = it.nativeKeyEvent

                // Back is acted on at key-up only. It clears the focus flag, navigates up and
                // consumes the event.
                if (rawKeyEvent.keyCode == KeyEvent.KEYCODE_BACK && rawKeyEvent.action == KeyEvent.ACTION_UP) {
                    hasFocus.setHasFocus(false)
                    navController!!.navigateUp()
                    return@onKeyEvent true
                }

                // Any key other than left, right or up clears the focus flag and is left
                // unconsumed, so other handlers see keys such as down and centre.
                if (!listOf(
                        KeyEvent.KEYCODE_DPAD_LEFT,
                        KeyEvent.KEYCODE_DPAD_RIGHT,
                        KeyEvent.KEYCODE_DPAD_UP
                    ).contains(rawKeyEvent.keyCode)) {
                    hasFocus.setHasFocus(false)
                    return@onKeyEvent false
                }
                hasFocus.setHasFocus(true)

                // Only key-down events move pages. Up, and key-up events for left and right, reach
                // the final return false.
                if (rawKeyEvent.action == KeyEvent.ACTION_DOWN) {
                    // Right moves forward only when not on the last page. It is never consumed, so
                    // at the last page focus handling can move on.
                    if (rawKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mutableCurrentItemPositionLiveData.currentPage() < pagerState.pageCount - 1) {
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(mutableCurrentItemPositionLiveData.currentPage() + 1)
                            mutableCurrentItemPositionLiveData.setCurrentPage(mutableCurrentItemPositionLiveData.currentPage() + 1)
                        }
                    }
                    if (rawKeyEvent.keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        // Left on the first page clears the focus flag and is left unconsumed,
                        // letting focus leave the carousel.
                        if (mutableCurrentItemPositionLiveData.currentPage() == 0) {
                            hasFocus.setHasFocus(false)
                            return@onKeyEvent false
                        }

                        // Left on any other page scrolls back one and consumes the event, so focus
                        // stays on the card.
                        coroutineScope.launch {
                            pagerState.animateScrollToPage(mutableCurrentItemPositionLiveData.currentPage() - 1)
                            mutableCurrentItemPositionLiveData.setCurrentPage(mutableCurrentItemPositionLiveData.currentPage() - 1)
                        }
                        return@onKeyEvent true
                    }
                }
                return@onKeyEvent false
            }
    }
    // TV with focus gets a 3dp border in the stamp colour. TV without focus, tablet or landscape
    // gets a 1dp grey border. Phone mode gets none.
    val border =
        if ((focused || hasFocus.hasFocus()) && tvLayout) BorderStroke(
            3.dp,
            stampBgColor
        ) else if (tvLayout || tabletLayout || landscapeLayout) (BorderStroke(
            1.dp,
            Color(0xFF777777)
        )) else null

    // A null backgroundColor falls back to black. Color.parseColor throws IllegalArgumentException
    // on a string it cannot parse.
    Card(
        modifier = clickableModifier,
        shape = RoundedCornerShape(if (tvLayout || tabletLayout || landscapeLayout) 4.5.dp else 0.dp),
        backgroundColor = Color(android.graphics.Color.parseColor(item.backgroundColor ?: "#000000")),
        border = border
    ) {

        Box(modifier = Modifier) {

            // Page height is fixed per mode: 238dp on TV, 248dp on tablet, 232dp otherwise. Each
            // page gets the same colour, taken from the current item.
            HorizontalPager(
                count = widgetItems.size, modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        if (tvLayout) 238.dp else if (tabletLayout) 248.dp else 232.dp
                    ), state = pagerState
            ) { pageIndex ->
                WidgetPromo(
                    modifier = Modifier,
                    item = widgetItems[pageIndex],
                    tvLayout = tvLayout,
                    tabletLayout = tabletLayout,
                    landscapeLayout = landscapeLayout,
                    color = stampBgColor
                )
            }
            // TV uses smaller indicator dimensions than the other modes.
            val wormSize = if (tvLayout) 9.dp else 12.dp
            val dotsSpacing = if (tvLayout) 3.dp else 6.dp
            val selectedDotWidth = if (tvLayout) 23.dp else 30.dp
            val dotHeight = if (!tvLayout) 8.dp else 6.dp
            // Bottom-start aligned. Its start padding matches the text column's start padding for
            // each mode, so the dots line up with the texts.
            WormPageIndicator(
                widgetItems.size,
                targetPagePositionLiveData.targetPage(),
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = if (tvLayout || tabletLayout) 30.dp else 20.dp,
                        top = 7.dp,
                        bottom = if (tvLayout) 18.dp else (if (tabletLayout) 28 else 22).dp
                    ),
                dotSize = wormSize,
                selectedColor = stampBgColor,
                dotsMargin = dotsSpacing,
                selectedDotWidth = selectedDotWidth,
                dotHeight = dotHeight,
                unselectedColor = Color.White
            )
        }
    }
}

/**
 * Reads the focus flag, which the border condition uses.
 */
private fun MutableState<Boolean>.hasFocus(): Boolean {
    return this.value
}

private fun MutableState<Boolean>.setHasFocus(value: Boolean) {
    this.value = value
}


/**
 * currentPage and targetPage both return the plain value. They differ only in name, marking which
 * state is meant.
 */
private fun MutableState<Int>.currentPage(): Int {
    return this.value
}

private fun MutableState<Int>.setCurrentPage(value: Int) {
    this.value = value
}

private fun MutableState<Int>.targetPage(): Int {
    return this.value
}

private fun MutableState<Int>.setTargetPage(value: Int) {
    this.value = value
}
