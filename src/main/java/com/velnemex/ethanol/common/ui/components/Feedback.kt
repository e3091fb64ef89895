/*
 * Supplies shared feedback and overlay pieces: a spinner, a progress bar, a countdown, two popups,
 * the snackbar host, form messages, a labelled divider and a page indicator. Each is a standalone
 * composable. The progress bar takes its fraction from the first source it is given. The countdown
 * keeps its own clock in state, refreshed by a coroutine. Both popups draw the caller's background
 * first, then open a Popup window whose own Scaffold dims the screen and hosts snackbars, so
 * messages raised there appear inside the popup.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.annotation.StringRes
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.black_80
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.red500
import com.velnemex.ethanol.repository.auvio.data.IPlayableMedia
import com.velnemex.ethanol.repository.auvio.data.LivePageContent
import com.velnemex.ethanol.repository.auvio.data.PodcastMediaWidgetItem
import com.velnemex.ethanol.repository.auvio.data.ReplayMediaWidgetItem
import java.util.Date
import kotlinx.coroutines.delay

/**
 * The app's loading wheel, in the primary colour.
 */
@Composable
fun AuvioSpinner(modifier: Modifier = Modifier) {
    CircularProgressIndicator(modifier = modifier.size(48.dp), color = MaterialTheme.colors.primary, strokeWidth = 3.dp)
}

/**
 * A thin progress bar: resumeProgress (0 to 1) when given, else how far the live content has run
 * between its start and end, else how far the media has been watched (its bookmark over its
 * duration). Nothing shows without progress unless alwaysVisible.
 */
@Composable
fun AuvioProgressBar(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    media: IPlayableMedia? = null,
    content: LivePageContent? = null,
    resumeProgress: Float? = null,
    tvLayout: Boolean = false,
    alwaysVisible: Boolean = false,
) {
    // Sources are tried in order and the first non-null one wins: resumeProgress, then the live
    // window, then the media bookmark. A live content of zero or negative length yields null and
    // falls through to the media.
    val progress = resumeProgress
        ?: content?.let {
            // Elapsed time over total time, in milliseconds: with start 0, end 3,600,000 and now
            // 900,000 this gives 0.25. Before the start the value is negative and after the end it
            // is above 1; the coerceIn below pins both.
            val length = (it.end.time - it.start.time).toFloat()
            if (length > 0) ((Date().time - it.start.time) / length) else null
        }
        ?: media?.let {
            val offset = (it as? ReplayMediaWidgetItem)?.currentOffset ?: (it as? PodcastMediaWidgetItem)?.currentOffset
            // Bookmark over duration. Items other than replay and podcast, or items without an
            // offset, give null.
            if (offset != null && it.duration > 0) offset / it.duration else null
        }
    // With no progress nothing is emitted at all. The exception is alwaysVisible, which draws an
    // empty bar at 0.
    if (progress == null && !alwaysVisible) return
    LinearProgressIndicator(
        progress = (progress ?: 0f).coerceIn(0f, 1f),
        modifier = modifier
            .fillMaxWidth()
            .height(if (tvLayout) 3.dp else 4.dp),
        color = color,
        backgroundColor = AuvioTheme.color.progressBarBackground,
    )
}

/**
 * Counts down to start each second ("01:23:45"), then shows 00:00:00.
 */
@Composable
fun AuvioCountDown(modifier: Modifier = Modifier, start: Date, tvLayout: Boolean = false) {
    // Remembered once per call site and then updated only by the effect below.
    var now by remember { mutableLongStateOf(System.currentTimeMillis()) }
    // Keyed on start, so a new target restarts the loop. Once now reaches start the loop ends and
    // no further ticks run.
    LaunchedEffect(start) {
        while (now < start.time) {
            delay(1000)
            now = System.currentTimeMillis()
        }
    }
    // Whole seconds left, truncated and never negative. 1,500 ms left shows 00:00:01, and a start
    // in the past shows 00:00:00.
    val seconds = ((start.time - now) / 1000).coerceAtLeast(0)
    // 5025 seconds gives 5025/3600 = 1 hour, 5025/60 % 60 = 23 minutes and 5025 % 60 = 45 seconds,
    // so 01:23:45. Hours are not wrapped and can grow past two digits.
    Text(
        text = "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60),
        modifier = modifier,
        color = Color.White,
        fontSize = if (tvLayout) 28.sp else 24.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = montserratFonts,
    )
}

/**
 * A modal card over a dimmed screen; backgroundContent is drawn under it, the card's snackbars in
 * its own scaffold.
 */
@Composable
fun AuvioPopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismissRequest: () -> Unit = {},
    properties: PopupProperties = PopupProperties(),
    backgroundContent: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    content: @Composable BoxScope.() -> Unit,
) {
    // Composed in the caller's layout before the popup opens, so it lies under the popup window.
    backgroundContent()
    Popup(alignment = alignment, offset = offset, onDismissRequest = onDismissRequest, properties = properties) {
        // Uses the given scaffoldState, so snackbars shown through it appear inside the popup
        // above the black_80 dimming, not behind it.
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = snackbarHost,
            backgroundColor = black_80,
        ) { padding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(20.dp),
                contentAlignment = Alignment.Center
            ) {
                // The card spans the width left after the scaffold padding and the 20dp margin,
                // and is centred vertically. Content is laid out in the card's BoxScope.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp)),
                    content = content
                )
            }
        }
    }
}

/**
 * The TV side panel: a full-height dark panel on the left of the screen over a dimmed screen, with
 * its own snackbars.
 */
@Composable
fun AuvioTvLeftPopup(
    properties: PopupProperties = PopupProperties(),
    onDismissRequest: () -> Unit = {},
    backgroundContent: @Composable () -> Unit = {},
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    content: @Composable BoxScope.() -> Unit,
) {
    backgroundContent()
    Popup(alignment = Alignment.TopStart, onDismissRequest = onDismissRequest, properties = properties) {
        // The dimming covers the whole popup while the panel keeps a fixed 470dp width at full
        // height against the start edge. Snackbars use a default host here, not a custom one.
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it) },
            backgroundColor = black_80,
        ) { padding ->
            Box(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxHeight()
                    .width(470.dp)
                    .background(Color(0xFF141414)),
                content = content
            )
        }
    }
}

/**
 * The snackbars of a screen (TV ones in white, without action); the action runs the snackbar's
 * action, then onDismiss.
 */
@Composable
fun DefaultSnackbar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
    tvLayout: Boolean = false,
    onDismiss: () -> Unit = DefaultSnackbarNoAction,
) {
    // Every snackbar of the host is drawn by DefaultSnackbarContent with the tvLayout flag.
    SnackbarHost(hostState = snackbarHostState, modifier = modifier) { data ->
        DefaultSnackbarContent(data, tvLayout) {
            // The snackbar's own action runs before onDismiss, so onDismiss always follows a
            // performed action.
            data.performAction()
            onDismiss()
        }()
    }
}

/**
 * A message of the sign-up and account forms: an icon for its type, then the text.
 */
@Composable
fun SignUpInfoView(type: InfoType, @StringRes text: Int) {
    // An exhaustive when over InfoType, so every type must map to an icon and a tinted background.
    val (icon, background) = when (type) {
        InfoType.Error -> R.drawable.ic_error_circle_cross to red500.copy(alpha = 0.15f)
        InfoType.Info -> R.drawable.ic_info_white to grey300.copy(alpha = 0.3f)
        InfoType.Success -> R.drawable.ic_validate_circle to Color(0x2600B24A)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background, RoundedCornerShape(4.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon has no content description because the text carries the message.
        Image(painterResource(icon), contentDescription = null, modifier = Modifier.size(24.dp))
        Text(stringResource(text), color = Color.White, fontSize = 14.sp, fontFamily = montserratFonts, fontWeight = FontWeight.Medium)
    }
}

/**
 * A text between two lines, side by side (horizontal) or one above the other (vertical).
 */
@Composable
fun TextDivider(
    text: String,
    orientation: TextDividerOrientation = TextDividerOrientation.Horizontal,
    lineColor: Color = grey600,
    textColor: Color = grey300,
) {
    // Shared by both branches, so both orientations give the text the same style.
    val label = @Composable {
        Text(text, color = textColor, fontSize = 14.sp, fontFamily = montserratFonts, fontWeight = FontWeight.SemiBold)
    }
    when (orientation) {
        TextDividerOrientation.Horizontal -> Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Two equal weights split the leftover space, which keeps the text centred between the
            // lines.
            Box(Modifier.weight(1f).height(1.dp).background(lineColor))
            label()
            Box(Modifier.weight(1f).height(1.dp).background(lineColor))
        }
        TextDividerOrientation.Vertical -> Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(Modifier.weight(1f).width(1.dp).background(lineColor))
            label()
            Box(Modifier.weight(1f).width(1.dp).background(lineColor))
        }
    }
}

/**
 * One dot a page, the current one stretched to selectedDotWidth in selectedColor.
 */
@Composable
fun WormPageIndicator(
    totalPages: Int,
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 12.dp,
    selectedColor: Color = MaterialTheme.colors.primary,
    dotsMargin: Dp = 6.dp,
    selectedDotWidth: Dp = 30.dp,
    dotHeight: Dp = 8.dp,
    unselectedColor: Color = Color.White,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(dotsMargin)) {
        // A totalPages of 0 draws nothing. A currentPage outside 0 until totalPages leaves every
        // dot unselected.
        repeat(totalPages) { page ->
            val selected = page == currentPage
            // Each dot animates its own width, so on a page change the old dot shrinks while the
            // new one grows.
            val width by animateDpAsState(if (selected) selectedDotWidth else dotSize, label = "worm")
            // RoundedCornerShape(50) rounds by half the size, which gives pill-shaped ends.
            Spacer(
                Modifier
                    .width(width)
                    .height(dotHeight)
                    .background(if (selected) selectedColor else unselectedColor, RoundedCornerShape(50))
            )
        }
    }
}
