/*
 * Renders a full-screen dimmed overlay that shows the current content's description and cast list,
 * driven by two LiveData streams from the player state view model. Both streams are observed as
 * Compose state, so a change to either one recomposes the overlay, and nothing is drawn unless the
 * popup flag is exactly true.
 */
package com.velnemex.auvio.player.ui.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.Casting
import com.velnemex.ethanol.common.ui.theme.transparentBlackColor

@Composable
fun DetailPopupCompose(stateViewModel: PlayerStateViewModel) {
    val displayDetailPopup by stateViewModel.displayDetailPopup.observeAsState()

    val contentInformation by stateViewModel.contentInformation.observeAsState()
    val configuration = LocalConfiguration.current
    // The screen width is converted to dp and passed on to Casting.
    val screenWidth = configuration.screenWidthDp.dp

    // Comparing with true handles the nullable observed state, so both null (nothing posted yet)
    // and false leave the composition empty.
    if (displayDetailPopup == true) {
        // The box fills the whole screen with a translucent black backdrop, so the overlay covers
        // everything beneath it.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .background(transparentBlackColor),
            contentAlignment = Alignment.TopStart
        ) {
            // The asymmetric padding keeps the text block away from the top and left edges and
            // leaves a wider right margin.
            Column(
                modifier = Modifier.padding(start = 61.dp, top = 130.dp, end = 150.dp, bottom = 0.dp),  // Padding here
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // Missing content, metadata or description all fall back to an empty string, so
                // Text always receives a value.
                val text = contentInformation?.playerMetadata?.description ?: ""


                // Long descriptions are cut off after ten lines.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 10.dp),  // Padding here
                    color = Color.White,
                    fontSize = 14.sp,
                    fontFamily = montserratFonts,
                    textAlign = TextAlign.Justify,
                    maxLines = 10
                )

                // A null or empty cast list skips the Casting section entirely, so no empty row is
                // drawn.
                val casting = contentInformation?.playerMetadata?.casting ?: listOf()
                if (casting.isNotEmpty()) Casting(
                        modifier = Modifier.padding(top = 20.dp),
                        screenWidth = screenWidth,
                        casting = casting,
                        tint = MaterialTheme.colors.primary,
                        isSearchMode = false
                    )

            }
        }
    }
}
