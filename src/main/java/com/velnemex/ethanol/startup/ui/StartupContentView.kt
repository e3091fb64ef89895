/*
 * Composable splash screen that fills the whole screen with the app's main background color and
 * layers two children in one Box: a logo image centered and a small gray version label pinned to
 * the bottom center.
 */
package com.velnemex.ethanol.startup.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.startup.R

/**
 * The splash shown while the startup runs: the Auvio logo in the middle and the version of the
 * app at the bottom. TV gets the horizontal logo.
 */
@Composable
fun StartupContentView(isTv: Boolean, versionName: String) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.main_background_color))
    ) {
        // isTv picks both the drawable and the width, 320.dp on TV against 160.dp elsewhere, so
        // the two always change together.
        Image(
            painterResource(id = if (isTv) R.drawable.ic_horizontal_yellow_auvio else R.drawable.ic_vertical_yellow_auvio),
            contentDescription = "Auvio",
            modifier = Modifier
                .width(if (isTv) 320.dp else 160.dp)
                .align(Alignment.Center)
        )
        // versionName fills the placeholder of the version_number string resource, and the 24.dp
        // bottom padding keeps the label off the screen edge.
        Text(
            text = stringResource(id = R.string.version_number, versionName),
            color = Color.Gray,
            fontSize = 12.sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp)
        )
    }
}
