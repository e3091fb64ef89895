/*
 * Shows the player's error screen. It reads the player type from the view model, falling back to
 * NORMAL, and reads the current error message object. A title sits near the top-left with padding
 * that depends on orientation. A centred column holds the message text and a 240dp button whose
 * click runs the message's onClose callback.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.ui.PlayerTheme
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.ui.components.AuvioButton

@Composable
fun InterfaceError(stateViewModel: PlayerStateViewModel) {

    // Observed as state, so a new player type recomposes the screen; it is null until the LiveData
    // holds a value, hence the NORMAL fallback below.
    val type by stateViewModel.playerType.observeAsState()
    val playerType = type ?: PlayerInterfaceType.NORMAL
    // Read through .value rather than observed, so a change to the error message alone does not
    // trigger recomposition here.
    val text = stateViewModel.errorMessage.value

    val local = LocalConfiguration.current
    // Vertical padding for the title: 20dp in landscape and 67dp otherwise, including portrait.
    val positionIntroY = if (local.orientation == ORIENTATION_LANDSCAPE) 20.dp else 67.dp


    PlayerTheme(playerType = playerType) {
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            TitleCompose(
                modifier = Modifier.padding(
                    horizontal = 20.dp,
                    vertical = positionIntroY
                ),
                stateViewModel = stateViewModel
            )
            Column(
                modifier = Modifier
                    .align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // With no error message, the text and the button label below both render as empty
                // strings.
                val errorText = text?.message ?: ""

                Text(
                    modifier = Modifier.padding(top = 25.dp),
                    text = errorText,
                    color = Color.White,
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold
                )

                androidx.compose.foundation.layout.Spacer(
                    modifier = Modifier.height(55.dp)
                )

                val buttonErrorText = text?.buttonMessage ?: ""
                AuvioButton(
                    modifier = Modifier
                        .width(240.dp)
                        .align(Alignment.CenterHorizontally),
                    text = buttonErrorText,
                    true,
                    onClick = {
                        try {
                            // A null message or a null callback does nothing, and any exception
                            // from onClose is caught and discarded.
                            text?.onClose?.invoke()
                        } catch (ex: Exception) {
                        }
                    }
                )
            }
        }
    }
}
