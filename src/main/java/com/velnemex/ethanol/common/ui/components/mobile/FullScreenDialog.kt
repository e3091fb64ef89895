/*
 * Shows caller content in a focusable popup over a coloured surface, with a close icon pinned to
 * the top-end corner. Tapping the icon calls the same onDismissRequest the popup uses, so both
 * ways of closing go through one callback. The content box is centred and drawn beneath the icon.
 */
package com.velnemex.ethanol.common.ui.components.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.tools.CommonTools

@Composable
fun FullScreenDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    dialogName: String,
    backgroundColor: Color = Color.Transparent,
    tintCloseButton: Color = MaterialTheme.colors.onBackground,
    contentPadding: PaddingValues = PaddingValues(),
    content: @Composable () -> Unit,
) {
    val isTabletLayout = CommonTools.isTabletLayout()

    // Because focusable is true, the popup receives key presses such as back, which reach
    // onDismissRequest.
    Popup(
        onDismissRequest = onDismissRequest,
        properties = PopupProperties(focusable = true)
    ) {
        Surface(
            color = backgroundColor
        ) {
            // The caller's modifier sizes this outer box; nothing here fills the screen by itself.
            Box(modifier = modifier) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = "Close $dialogName dialog",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .clickable { onDismissRequest() }
                        .run {
                            // Padding comes after clickable, so the padding is part of the tap
                            // target: on a tablet, 30dp on each side around the 20dp icon gives an
                            // 80dp square.
                            if (isTabletLayout)
                                padding(30.dp)
                            else
                                padding(top = 24.dp, end = 36.dp)
                        }
                        .size(20.dp),
                    tint = tintCloseButton
                )

                // zIndex(-1f) keeps the content under the icon even though it is declared later,
                // so the icon stays on top where they overlap.
                Box(
                    modifier = Modifier
                        .padding(contentPadding)
                        .zIndex(-1f)
                        .align(Alignment.Center)
                ) {
                    content()
                }
            }
        }
    }
}
