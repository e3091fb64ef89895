/*
 * Shows a full-screen overlay: a Surface in the given background color, a close icon pinned to the
 * top-end corner that calls onDismissRequest when tapped, and the caller's content in a vertically
 * scrolling box. The close icon's padding depends on whether CommonTools reports a tablet layout.
 * dialogName is used only in the icon's accessibility description.
 */
package com.velnemex.ethanol.common.ui.components.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools

@Composable
fun ScreenOverlay(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dialogName: String,
    backgroundColor: Color = Color.Transparent,
    tintCloseButton: Color = MaterialTheme.colors.onBackground,
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable () -> Unit
){

    val isTabletBreakpoint = CommonTools.isTabletLayout()
    Surface (
        color = backgroundColor,
    ){

        // The caller's modifier sizes this outer Box, and the scrolling content box fills whatever
        // size results.
        Box(
            modifier = modifier,
        ) {

            // clickable comes before padding, so the padding is part of the tap target. A tablet
            // gets a 20dp icon plus 30dp on every side, an 80dp square; a phone gets 44dp tall by
            // 56dp wide.
            val iconClosePathIconModifier = Modifier
                .align(Alignment.TopEnd)
                .clickable(onClick = onDismissRequest)
                .let {
                    if (isTabletBreakpoint) {
                        it.padding(30.dp)
                    } else {
                        it.padding(top = 24.dp, end = 36.dp)
                    }
                }


            //Close screen or fullscreen dialog
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = "Close $dialogName dialog",
                modifier = iconClosePathIconModifier
                    .size(20.dp),
                tint = tintCloseButton
            )

            //Screen content
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .zIndex(-1f)
                    .verticalScroll(rememberScrollState()),
            ){


                // content has its own click listener to prevent triggering the onDismissRequest from the background container
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable { }
                ){
                    // The content draws at zIndex -1, below the close icon, so the icon stays
                    // tappable even where the content reaches the top-end corner.
                    content()
                }
            }
        }
    }
}
