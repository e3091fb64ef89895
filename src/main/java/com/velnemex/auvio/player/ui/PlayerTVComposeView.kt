package com.velnemex.auvio.player.ui

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.toPx
import com.velnemex.ethanol.common.ui.components.ViewModelsContainer
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.usecase.player.ContentPlaybackType
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.PlayerSessionViewModel
import com.velnemex.ethanol.repository.auvio.data.Channel

class PlayerTVComposeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val TAG = "PlayerComposeView"
    /**
     * These must be set before the view is composed or gets a key event. Otherwise reading them
     * throws UninitializedPropertyAccessException.
     */
    lateinit var stateViewModel: PlayerStateViewModel
    lateinit var parentalControlViewModel: ParentalControlViewModel
    lateinit var appContainer: CommonSharedAppContainer

    // Any key other than back brings the player interface up
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event also counts as "not back". Back is left out so it does not bring the
        // interface up again. Every event still goes on to super, so focus and navigation keep
        // working.
        if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK) {
            stateViewModel.showInterface()
        }
        return super.dispatchKeyEvent(event)
    }

    @Composable
    override fun Content() {
        // findFragment throws if this view is not inside a fragment, so this view must only be
        // hosted by one.
        val activity = findFragment<Fragment>().requireActivity()

        CompositionLocalProvider(
            LocalActivity provides activity,
            LocalViewModels provides ViewModelsContainer(
                parentalControlViewModel = parentalControlViewModel
            )
        ) {
            AuvioTheme(true) {
                PodcastDisplay()
            }
        }
    }

    @Composable
    fun PodcastDisplay() {
        val sizeOfPodcast = 210.dp
        val showPodcastImage =
            stateViewModel.contentPlaybackType == ContentPlaybackType.PODCAST || stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO

        // The image URL reads the current value without observing it. It still refreshes because
        // the observeAsState call below recomposes this function whenever the content information
        // changes.
        val metadata = stateViewModel.contentInformation.value
        // The 210 dp size is turned into pixels so the image requested matches the drawn size.
        // With no metadata the URL is null.
        val podcastImageUrl = metadata?.playerMetadata?.images?.getUrl(sizeOfPodcast.toPx())

        // Channels other than a video channel give an empty name.
        val radioName =
            (stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.channel as? Channel.VideoChannel)?.name
                ?: ""

        // Playback types other than podcast and radio show nothing here.
        if (showPodcastImage) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = if (stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO) radioName else "",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color.White,
                        fontSize = 30.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = montserratFonts,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Image(
                        painter = auvioPainter(podcastImageUrl),
                        contentDescription = "Podcast image",
                        modifier = Modifier
                            .width(sizeOfPodcast)
                            .height(sizeOfPodcast)
                            .align(Alignment.CenterHorizontally),
                    )
                    // Only radio shows the song line under the image.
                    if (stateViewModel.contentPlaybackType == ContentPlaybackType.RADIO) {
                        Spacer(modifier = Modifier.height(10.dp))
                        PlayingSong(Modifier)
                    }
                }
            }
        }
    }

}
