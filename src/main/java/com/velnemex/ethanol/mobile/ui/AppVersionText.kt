/*
 * Builds a small composable label with the app name from resources, followed by a fixed version,
 * RAM and GIT string, in white 10sp text on a half-transparent dark red background with 3dp
 * padding.
 */
package com.velnemex.ethanol.mobile.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.mobile.R

class AppVersionText(val view: ComposeView) {

    /**
     * The app name is read from the view's resources each time this lambda composes; the rest of
     * the label is a literal.
     */
    val text: @Composable () -> Unit = {
        Text(
            "" +
                    view.resources.getText(R.string.app_name).toString() + " - v3.0.50(1300050) - RAM v1.14 - GIT f526a08",
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp,
            color = Color.White,
            modifier = Modifier
                .background(color = Color(128, 0, 0, 128))
                .padding(3.dp)
        )
    }

}
