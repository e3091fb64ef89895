package com.velnemex.ethanol.common.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.ImageRequest
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.AuvioProgressBar
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.theme.Grey200
import com.velnemex.ethanol.common.ui.theme.Red500
import com.velnemex.ethanol.repository.auvio.data.RadioLiveWidgetItem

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
        BorderStroke(3.dp, Red500)
    } else {
        // Unfocused cards keep a zero-width transparent border, so nothing is drawn around them.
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
            // Ratio is width over height, so focusing makes the logo box shorter, not larger. On
            // TV the inner width is 130 - 2×18 = 94dp, giving 94dp tall unfocused and about 78dp
            // focused, animated over 500 ms.
            val targetValue: Float by animateFloatAsState(
                targetValue = if (focused) 1.2f else 1f,
                animationSpec = tween(500)
            )
            Box(
                modifier = Modifier
                    .padding(18.dp)
                    .fillMaxWidth()
                    .aspectRatio(targetValue)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.TopStart
            ) {
                // Only the dark logo variant is used, matching the dark widget background.
                item.radioChannel?.logo?.dark?.let { logoUrl ->
                    val context = LocalContext.current
                    // Loads through the shared image loader from the composition.
                    val painter = rememberImagePainter(
                        request = ImageRequest.Builder(context).data(logoUrl).build(),
                        imageLoader = LocalImageLoader.current
                    )
                    // The title doubles as the image's accessibility description.
                    Image(
                        painter = painter,
                        contentDescription = item.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Center),
                        contentScale = ContentScale.FillWidth
                    )
                }

                // This checks the same path as the logo branch above, so exactly one of logo or
                // title is drawn.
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
                // A nonzero schedule start gets a live progress bar; a zero timestamp falls to the
                // full static bar below.
                AuvioProgressBar(
                    progressColor = Red500,
                    remainingTimeColor = Grey200,
                    playableMedia = item,
                    tvLayout = tvLayout
                )
            } else {
                // Static progress bar at 100% when no scheduled time
                LinearProgressIndicator(
                    progress = 1.0f,
                    color = Red500,
                    backgroundColor = Grey200,
                    modifier = Modifier.height(if (tvLayout) 3.dp else 6.dp)
                )
            }

            // Text section below the progress bar
            Column(
                modifier = Modifier
                    .padding(start = 6.dp, top = 10.dp)
                    .align(Alignment.Start)
            ) {
                // The title also shows here, even when it already stands in for a missing logo.
                Text(
                    item.title,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )

                // The subtitle uses a dimmer grey than the title to set it apart.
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
