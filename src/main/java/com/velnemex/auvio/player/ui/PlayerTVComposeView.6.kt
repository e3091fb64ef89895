package com.velnemex.auvio.player.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.velnemex.auvio.player.ui.tv.DetailPopupCompose
import com.velnemex.auvio.player.ui.tv.RecommendationComposed
import com.velnemex.auvio.player.ui.tv.SubtitlePopup
import com.velnemex.ethanol.common.ui.components.PlayerState

class PlayerTVComposeView(
  context: Context,
): AbstractComposeView(context) {

  // Bottom overlay of the player screen: shows the detail popup, the subtitle popup,
  // the recommendations once playback has finished, or else the bottom controls column.
  @Composable
  fun BottomCompose() {
    val showDetailPopup = stateViewModel.displayDetailPopup.observeAsState()
    val showSubtitlePopup = stateViewModel.displaySubtitlePopup.observeAsState()
    val playerState = stateViewModel.playerState.observeAsState()

    // Branch order sets priority: the detail popup wins over the subtitle popup, and either one
    // hides the recommendations and the controls.
    when {
      // observeAsState yields null until the LiveData emits, so comparing with true treats that
      // state as not shown.
      showDetailPopup.value == true -> {
        DetailPopupCompose(stateViewModel = stateViewModel)
      }

      showSubtitlePopup.value == true -> {
        SubtitlePopup(stateViewModel = stateViewModel)
      }

      // Recommendations replace the controls only at Finish with a non-null, non-empty list.
      // Otherwise the controls stay.
      playerState.value == PlayerState.Finish && !stateViewModel.contentRecommendations.isNullOrEmpty() -> {
        RecommendationComposed(stateViewModel = stateViewModel)
      }

      else -> {
        Box(
          modifier = Modifier.height(240.dp),
          contentAlignment = Alignment.TopStart,
        ) {
          // Declared before the column so it draws underneath, fading from transparent at the top
          // to black at the bottom.
          Box(
            modifier = Modifier.fillMaxHeight().fillMaxWidth().background(
              Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black)
              )
            )
          )
          // Anchored to the bottom of the 240 dp box, so the controls sit over the darkest part of
          // the gradient.
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 25.dp, vertical = 25.dp)
              .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            BottomFirstLine()
            Box(modifier = Modifier.height(5.dp))
            ButtonBar()
          }
        }
      }
    }
  }

}
