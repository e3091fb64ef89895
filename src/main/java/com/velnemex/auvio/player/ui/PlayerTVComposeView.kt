/*
 * Hosts the TV player screen as an Android view whose Compose content is built from
 * PlayerStateViewModel LiveData. Key events reaching the view bring the interface up. Content
 * provides the fragment's activity and the parental-control view model to the tree, then applies
 * the theme. The overlay composables read state from the view model. The button bar reports each
 * press by posting an InterfaceMessage to messagePipelineFromInterface. The lateinit fields must
 * be assigned before they are read: stateViewModel on the first key event or composition,
 * parentalControlViewModel at first composition, and appContainer once chain play is shown.
 */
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.getValue
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalDensity
import com.velnemex.auvio.player.ui.mobile.ChainplayCompose
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.waveform.Waveform
import java.text.SimpleDateFormat
import java.util.Date
import com.velnemex.auvio.player.ui.tv.DetailPopupCompose
import com.velnemex.auvio.player.ui.tv.RecommendationComposed
import com.velnemex.auvio.player.ui.tv.SubtitlePopup
import com.velnemex.ethanol.common.ui.components.PlayerState
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import com.velnemex.auvio.player.ui.tv.Buttons
import com.velnemex.ethanol.common.ui.components.LocalAppContainer

class PlayerTVComposeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    private val TAG = "PlayerComposeView"
    /**
     * Read by dispatchKeyEvent and by every composable here, so a key event or composition before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var stateViewModel: PlayerStateViewModel
    /**
     * Reaches the composition only through LocalViewModels in Content, so it must be set before
     * the first composition.
     */
    lateinit var parentalControlViewModel: ParentalControlViewModel
    /**
     * Read only when chain play is shown, where it is handed to ChainplayCompose.
     */
    lateinit var appContainer: CommonSharedAppContainer

    // Any key other than back brings the player interface up
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // A null event also counts as a non-back key. Every key, back included, still goes on to
        // super.dispatchKeyEvent, so the return value is that of the normal dispatch.
        if (event == null || event.keyCode != KeyEvent.KEYCODE_BACK) {
            stateViewModel.showInterface()
        }
        return super.dispatchKeyEvent(event)
    }

    @Composable
    override fun Content() {
        // findFragment throws IllegalStateException when this view is not inside a fragment's view
        // hierarchy, so the view can only be composed from a fragment layout.
        val activity = findFragment<Fragment>().requireActivity()

        // The provided values are visible to everything composed below, including the content
        // lambda; the ViewModelsContainer is rebuilt on each recomposition of Content.
        CompositionLocalProvider(
            LocalActivity provides activity,
            LocalViewModels provides ViewModelsContainer(
                parentalControlViewModel = parentalControlViewModel
            )
        ) {
            AuvioTheme(true) {
                // PlayerTVComposeViewContentLambda is built for this view, and the trailing
                // parentheses invoke the composable it returns inside the theme.
                PlayerTVComposeViewContentLambda(this@PlayerTVComposeView)()
            }
        }
    }

    @Composable
    fun PodcastDisplay() {
        // The same size sets the image box in dp and, converted to pixels, the size passed to
        // getUrl, so the requested image size follows the drawn size.
        val sizeOfPodcast = 210.dp
        // Only podcast and radio content show the artwork; for any other type this composable
        // emits nothing.
        val showPodcastImage =
            stateViewModel.getContentPlaybackType() == ContentPlaybackType.PODCAST || stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO

        // This is read as the current value. Recomposition on content changes comes from the
        // observeAsState call for the radio name just below, which subscribes this composable.
        val metadata = stateViewModel.contentInformation.value
        val podcastImageUrl = metadata?.playerMetadata?.images?.getUrl(sizeOfPodcast.toPx())

        // Falls back to an empty string unless the channel is a VideoChannel that has a name.
        val radioName =
            (stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.channel as? Channel.VideoChannel)?.name
                ?: ""

        if (showPodcastImage) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // For podcasts this Text is still emitted, with an empty string, above the
                    // artwork.
                    Text(
                        text = if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) radioName else "",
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
                    // Radio adds the current-song row under the artwork; PlayingSong checks the
                    // type and the song fields again itself.
                    if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) {
                        Spacer(modifier = Modifier.height(10.dp))
                        PlayingSong(Modifier)
                    }
                }
            }
        }
    }


    // Themed wrapper that reads the player type and hosts the player interface inside a full-size box.
    @Composable
    fun InterfaceThemedComposable() {
        // A missing player type falls back to NORMAL before it reaches PlayerTheme.
        val playerType by stateViewModel.playerType.observeAsState()

        PlayerTheme(false, playerType ?: PlayerInterfaceType.NORMAL) {

            Box(modifier = Modifier.fillMaxHeight().fillMaxWidth()) {
                PlayerInterfaceComposable()
            }
        }
    }



    // The composable that lays out the player interface, with its overlays,
    // transitions and chain-play panel.
    @Composable
    fun PlayerInterfaceComposable() {
        // The interface counts as visible and chain play as hidden until their LiveData hold a
        // value.
        val interfaceVisible = stateViewModel.isInterfaceVisible.observeAsState().value?: true
        val showChainPlay = stateViewModel.showChainPlay.observeAsState().value?: false
        // The key handler is built from the current visibility, so a new handler is made whenever
        // that value changes. A click anywhere on the surface brings the interface up.
        val keysModifier = Modifier
            .background(Color.Transparent)
            .fillMaxHeight()
            .fillMaxWidth()
            .onKeyEvent(PlayerInterfaceKeyLambda(interfaceVisible,this))
            .clickable(onClick = { stateViewModel.showInterface() })

        // Box children are drawn in order: the artwork sits under the top and bottom overlays, and
        // the chain-play panel is drawn last, above them.
        Box(modifier = keysModifier) {

            // While the interface is hidden, a transparent focusable layer covers the player
            if(!interfaceVisible) {
                // A new FocusRequester is made on each composition and is never requested here.
                // Being focusable lets this layer take focus while the animated controls are
                // absent.
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .focusRequester(FocusRequester())
                        .focusable()
                )
            }

            // Density keys the remembered offsets below, so those offsets are recomputed only when
            // the density changes.
            val density = LocalDensity.current

            PodcastDisplay()

            Box(modifier = Modifier.align(Alignment.BottomStart)) {
                // The bottom controls slide vertically and fade in and out. The slide offsets come
                // from the density-based offset lambdas.
                androidx.compose.animation.AnimatedVisibility(
                    visible = interfaceVisible,
                    enter = slideInVertically(
                        initialOffsetY = remember(density) { PlayerInterfaceOffsetLambda1(density) }
                    ) + fadeIn(),
                    exit = slideOutVertically(
                        targetOffsetY = remember(density) { PlayerInterfaceOffsetLambda2(density) }
                    ) + fadeOut()
                ) {
                        // AnimatedVisibility keeps BottomCompose composed while the exit animation
                        // runs, then removes it once it is hidden.
                        BottomCompose()
                }
            }

            Box(modifier = Modifier.align(Alignment.TopStart)) {
                // The top overlay mirrors the bottom one with its own pair of offset lambdas. It
                // uses the same visibility flag, so both overlays move together.
                androidx.compose.animation.AnimatedVisibility(
                    visible = interfaceVisible,
                    enter = slideInVertically(
                        initialOffsetY = remember(density) { PlayerInterfaceOffsetLambda3(density) }
                    ) + fadeIn(),
                    exit = slideOutVertically(
                        targetOffsetY = remember(density) { PlayerInterfaceOffsetLambda4(density) }
                    ) + fadeOut()
                ) {
                    TopCompose()
                }
            }

            if(showChainPlay){
                // The right-aligned chain-play panel uses its TV layout. It receives the view
                // model and appContainer, so appContainer must be initialised by the time
                // showChainPlay becomes true.
                ChainplayCompose(modifier =  Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 30.dp, start = 15.dp, top = 0.dp, bottom = 0.dp),stateViewModel =  stateViewModel, tvLayout = true, appContainer =  appContainer)
            }
        }
    }



    @Composable
    fun PlayerComposable() {
        // The player comes from the view model; until it holds a value this composable emits
        // nothing.
        val enigmaPlayer by stateViewModel.enigmaPlayer.observeAsState()
         // One PlayerView is remembered for the composable's lifetime. The apply block runs on
         // every recomposition, so useController is set back to false each time.
         val playerView = remember { mutableStateOf(PlayerView(context)) }.apply {
            value.useController = false
        }
        // The factory returns that same remembered instance with fit resize mode, rather than
        // building a new view from ctx. Keying on playerView keeps the factory stable.
        val playerViewFactory = remember(playerView) {
            // Creates and sets up a PlayerView that shows video playback.
            return@remember { ctx: Context ->
                playerView.value.apply {
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        }
        // Returning here skips both the effect and AndroidView below. When the player later
        // appears, recomposition adds them.
        if(enigmaPlayer==null)
            return
        // Keyed on the player, so the effect runs again for each new player instance. The view is
        // stored on the view model first and then attached to the player.
        LaunchedEffect(enigmaPlayer){
            stateViewModel.enigmaPlayerView = playerView.value
            enigmaPlayer?.attachView(playerView.value)
        }

       // AndroidView calls the factory once, when it enters composition, and keeps the returned
       // view after that.
       AndroidView(
            factory = playerViewFactory,
            modifier = Modifier
                .fillMaxWidth()
              .fillMaxHeight(),
        )

    }
 


    // Top overlay of the player: gradient, type label, title, subtitle, schedule and waveform
    @Composable
    fun TopCompose() {

        // The observed content, type and timeshift values make TopCompose recompose when they
        // change; a missing timeshift value means not timeshifted.
        val liveData = stateViewModel.contentInformation.observeAsState()
        val playerType = stateViewModel.playerType.observeAsState().value
            ?: PlayerInterfaceType.NORMAL
        val isTimeshift = stateViewModel.isTimeshift.observeAsState().value ?: false
        // Live and radio share the dot indicator and the direct and timeshift labels below.
        val isLiveOrRadio = stateViewModel.getContentPlaybackType() == ContentPlaybackType.LIVE ||
                stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO

        // A fixed 200dp band holds the gradient, the text column and the waveform.
        Box(modifier = Modifier.height(200.dp)) {

            // Gradient behind the texts
            Box(
                Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Black,
                                Color.Transparent
                            )
                        )
                    )
            )
            Column(
                Modifier
                    .padding(horizontal = 61.dp, vertical = 39.dp)
                    .align(Alignment.TopStart),
                Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start) {
                    // A 6dp round dot marks live or radio content, red while timeshifted and white
                    // otherwise, followed by a 5dp gap.
                    if (isLiveOrRadio) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .align(Alignment.CenterVertically)
                                .clip(CircleShape)
                                .background(
                                    color = if (isTimeshift)
                                        Color.Red
                                    else
                                        Color.White,
                                )
                        )

                        Box(modifier = Modifier.size(5.dp))
                    }
                    // Podcasts show a 14dp icon in place of the dot, with the same 5dp gap.
                    if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.PODCAST) {
                        Image(
                            painterResource(id = R.drawable.ic_podcasts),
                            contentDescription = null,
                            modifier = Modifier
                                .width(14.dp)
                                .height(14.dp)
                        )
                        Box(modifier = Modifier.size(5.dp))
                    }
                    // The label is chosen in this order. Podcasts get the podcast string.
                    // Otherwise, a non-empty products list gives its first label, or an empty
                    // string when that label is null. Failing that comes direct for live or radio,
                    // timeshift for live or radio while timeshifted, then the uppercased category,
                    // then the fallback string. Example: a LIVE item with an empty products list
                    // and isTimeshift true shows top_text_timeshift.
                    Text(
                        text = when (stateViewModel.getContentPlaybackType()) {
                            ContentPlaybackType.PODCAST -> {
                                stringResource(id = R.string.top_text_podcast)
                            }

                            else -> {
                                liveData.value?.playerMetadata?.products?.let {
                                    if (it.isNotEmpty()) {
                                        it[0].label ?: ""
                                    } else if (isLiveOrRadio && !isTimeshift) {
                                        stringResource(id = R.string.top_text_direct)
                                    } else if (isLiveOrRadio && isTimeshift) {
                                        stringResource(id = R.string.top_text_timeshift)
                                    } else {
                                        // Category goes through toString, so any non-null category
                                        // is shown as its string form in upper case.
                                        liveData.value?.playerMetadata?.category?.toString()
                                            ?.uppercase()
                                            ?: stringResource(id = R.string.top_text_else)
                                    }
                                } ?: if (isLiveOrRadio && !isTimeshift) {
                                    // Reached when products itself is null; it repeats the same
                                    // branches as the empty-list case.
                                    stringResource(id = R.string.top_text_direct)
                                } else if (isLiveOrRadio && isTimeshift) {
                                    stringResource(id = R.string.top_text_timeshift)
                                } else {
                                    liveData.value?.playerMetadata?.category?.toString()
                                        ?.uppercase()
                                        ?: stringResource(id = R.string.top_text_else)
                                }
                            }
                        },
                        color = if (playerType == PlayerInterfaceType.PREMIUM) {
                            // Premium players colour the label with the theme's primary colour;
                            // all others use white.
                            MaterialTheme.colors.primary
                        } else {
                            Color.White
                        },
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts,
                    )
                }
                // The title and subtitle fall back to empty strings when there is no metadata.
                Text(
                    text = liveData.value?.playerMetadata?.title ?: "",
                    color = Color.White,
                    fontSize = 25.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts
                )
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start
                ) {
                    Text(
                        text = liveData.value?.playerMetadata?.subtitle ?: "",
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = montserratFonts
                    )
                    // Premium players add a fixed Premium tag after the subtitle, in the primary
                    // colour.
                    if (playerType == PlayerInterfaceType.PREMIUM) {
                        Text(
                            text = "Premium",
                            modifier = Modifier.padding(horizontal = 5.dp, vertical = 0.dp),
                            color = MaterialTheme.colors.primary,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montserratFonts
                        )
                    }
                }
                // Only radio shows a schedule, and only when both the start and the end are
                // present.
                if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) {
                    val scheduleAt: Date? = liveData.value?.playerMetadata?.scheduleAt
                    val scheduleTo: Date? = liveData.value?.playerMetadata?.scheduleTo

                    if (scheduleAt != null && scheduleTo != null) {

                        Spacer(modifier = Modifier.height(5.dp))
                        // The pattern prints 24-hour hours, a literal h and then minutes, using
                        // the default locale and time zone. A slot from 14:05 to 15:30 renders as
                        // 14h05 - 15h30.
                        val simpleDateFormat = SimpleDateFormat("HH'h'mm")
                        val startTime = simpleDateFormat.format(scheduleAt!!)
                        val endTime = simpleDateFormat.format(scheduleTo!!)
                        Text(
                            text = "$startTime - $endTime",
                            modifier = Modifier,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = montserratFonts
                        )
                    }
                }
            }
            // For podcast and radio, the waveform is pinned to the top-right of the same band.
            if (stateViewModel.getContentPlaybackType() == ContentPlaybackType.PODCAST || stateViewModel.getContentPlaybackType() == ContentPlaybackType.RADIO) {
                Waveform(
                    modifier = Modifier
                        .padding(horizontal = 59.dp, vertical = 43.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }
    }


  // Bottom overlay of the player screen: shows the detail popup, the subtitle popup,
  // the recommendations once playback has finished, or else the bottom controls column.
  @Composable
  fun BottomCompose() {
    // Only an explicit true opens a popup, so a null flag counts as closed.
    val showDetailPopup = stateViewModel.displayDetailPopup.observeAsState()
    val showSubtitlePopup = stateViewModel.displaySubtitlePopup.observeAsState()
    val playerState = stateViewModel.playerState.observeAsState()

    // The first matching branch wins: detail popup, then subtitle popup, then recommendations,
    // then the controls. When both popup flags are true, only the detail popup shows.
    when {
      showDetailPopup.value == true -> {
        DetailPopupCompose(stateViewModel = stateViewModel)
      }

      showSubtitlePopup.value == true -> {
        SubtitlePopup(stateViewModel = stateViewModel)
      }

      // Recommendations replace the controls only once playback has finished and the list is
      // neither null nor empty. Otherwise the controls stay on screen at the end of playback.
      playerState.value == PlayerState.Finish && !stateViewModel.contentRecommendations.isNullOrEmpty() -> {
        RecommendationComposed(stateViewModel = stateViewModel)
      }

      else -> {
        // A 240dp band with a transparent-to-black gradient sits under the seek line and the
        // buttons, which are anchored to its bottom.
        Box(
          modifier = Modifier.height(240.dp),
          contentAlignment = Alignment.TopStart,
        ) {
          Box(
            modifier = Modifier.fillMaxHeight().fillMaxWidth().background(
              Brush.verticalGradient(
                listOf(Color.Transparent, Color.Black)
              )
            )
          )
          Column(
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = 25.dp, vertical = 25.dp)
              .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            // The seek line comes first, then a 5dp gap, then the button row.
            BottomFirstLine()
            Box(modifier = Modifier.height(5.dp))
            ButtonBar()
          }
        }
      }
    }
  }

    @Composable
    fun BottomFirstLine() {
        // Missing values become 0 for playback and -1 for timeshift; ProgressBar treats -1 as
        // meaning there is no timeshift.
        val progress = stateViewModel.playbackProgression.observeAsState().value ?: 0F
        val progressTimeShift = stateViewModel.timeshiftProgression.observeAsState().value ?: -1F
        val leftText = stateViewModel.leftText.observeAsState().value ?: ""
        val rightText = stateViewModel.rightText.observeAsState().value ?: ""

        // The two time texts are each 50dp wide at the edges, and the progress box is padded 50dp
        // on each side, so the bar runs between them.
        Box(
            modifier = Modifier
                .height(30.dp)
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 0.dp)
        ) {
            // Config time at left
            Text(
                leftText,
                modifier = Modifier
                    .width(50.dp)
                    .align(Alignment.CenterStart),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
            // Config space
            Box(Modifier
                .padding(horizontal = 50.dp, vertical = 0.dp)
                .align(Alignment.Center)) {
                // Config progress
                ProgressBar(progress, progressTimeShift)
            }
            // Config time at right
            Text(
                rightText,
                modifier = Modifier
                    .width(50.dp)
                    .align(Alignment.CenterEnd),
                color = Color.White,
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }

    }

    @Composable
    fun ProgressBar(progress: Float = 0f, progressTimeShift: Float = -1f) {
        // Two disabled sliders on a 0 to 100 range are stacked in one Box, with the second drawn
        // over the first.
        Box {
            // Playback progress
            Slider(
                value = progress,
                onValueChange = {},
                modifier = Modifier
                    .height(20.dp),
                enabled = false, // Don't allow touch interaction
                valueRange = 0f..100f,
                steps = 0,
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.Transparent,
                    disabledActiveTrackColor = Color.White,
                    disabledInactiveTrackColor = MaterialTheme.colors.surface,
                )
            )
            // Config time shift
            Slider(
                value = if (progressTimeShift == -1f) progress else progressTimeShift, // Falls back to the playback progress without time shift.
                onValueChange = {},
                modifier = Modifier
                    .height(20.dp),
                enabled = false, // Don't allow touch interaction
                valueRange = 0f..100f,
                steps = 0,
                onValueChangeFinished = {},
                colors = SliderDefaults.colors(
                    disabledThumbColor = Color.White,
                    disabledActiveTrackColor = MaterialTheme.colors.primary,
                    disabledInactiveTrackColor = Color.Transparent,
                )
            )
        }
    }


    /**
     * Player button bar. Which buttons appear is driven by availableButtons, and
     * every press is reported only by posting an InterfaceMessage to messagePipelineFromInterface.
     */
    @Composable
    private fun ButtonBar(tvLayout: Boolean = true) {
        // A null player state is handled like any non-playing state below, which gives the play
        // icon.
        val state = stateViewModel.playerState.observeAsState().value
        val availableButtons = stateViewModel.availableButtons.observeAsState().value
        // While no list of available buttons exists, only play/pause is drawn, because it is the
        // one button not gated on the list.
        val availableButtonslist = availableButtons ?: arrayListOf()
        val displaySubtitlePopup = stateViewModel.displaySubtitlePopup.observeAsState().value
        // Remembered, so the same requester is attached to play/pause and used by the focus effect
        // at the end of this method.
        val playpauseFocus = remember { FocusRequester() }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 0.dp)
                .height(62.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // *** BAS GAUCHE ***
            Row(
                modifier = Modifier.align(Alignment.BottomStart),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Each optional button appears only when its message is in the list, and a press
                // posts that same message. postValue delivers on the main thread, so when several
                // posts happen before delivery, observers see only the last one.
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.STARTOVER)) {
                    Buttons(
                        R.drawable.ic_startover_white,
                        stringResource(R.string.startover_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.STARTOVER
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.BACKTOLIVE)) {
                    Buttons(
                        R.drawable.ic_reprendre_live_white,
                        stringResource(R.string.backtolive_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.BACKTOLIVE
                            )
                        }
                    )
                }
            }

            // *** BAS CENTER ***
            Row(
                modifier = Modifier.align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.PREVIOUS)) {
                    Buttons(R.drawable.ic_previous_white, stringResource(R.string.previous_subtext), {
                        stateViewModel.messagePipelineFromInterface.postValue(
                            PlayerStateViewModel.InterfaceMessage.PREVIOUS
                        )
                    })
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.REWIND)) {
                    // This seek button, like the other jump and fast-forward buttons, passes its
                    // message as onLongClick rather than as the positional click argument used by
                    // the remaining buttons.
                    Buttons(
                        R.drawable.ic_rw_white,
                        stringResource(R.string.rw_subtext),
                        onLongClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.REWIND
                            )
                        }
                    )
                }

                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.JUMPMINUS15)) {
                    Buttons(
                        R.drawable.ic_rwd_15white,
                        stringResource(R.string.minus15_subtext),
                        onLongClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.JUMPMINUS15
                            )
                        }
                    )
                    // The 30dp gaps beside play/pause appear only when the jump button on that
                    // side is present.
                    Spacer(Modifier.width(30.dp))
                }

                // Play/pause is always shown and gets startFocus with the shared requester. It
                // posts PAUSE while playing and PLAY in any other state, null included.
                Buttons(
                    if (state == PlayerState.Playing) R.drawable.ic_pause_white else R.drawable.ic_play_white,
                    stringResource(if (state == PlayerState.Playing) R.string.pause_subtext else R.string.play_subtext),
                    {
                        stateViewModel.messagePipelineFromInterface.postValue(
                            if (state == PlayerState.Playing)
                                PlayerStateViewModel.InterfaceMessage.PAUSE
                            else
                                PlayerStateViewModel.InterfaceMessage.PLAY
                        )
                    },
                    startFocus = true,
                    requester = playpauseFocus
                )

                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.JUMPPLUS30)) {
                    Spacer(Modifier.width(30.dp))
                    Buttons(
                        R.drawable.ic_fwd_30white,
                        stringResource(R.string.plus30_subtext),
                        onLongClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.JUMPPLUS30
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.FASTFORWARD)) {
                    Buttons(
                        R.drawable.ic_ff_white,
                        stringResource(R.string.ff_subtext),
                        onLongClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.FASTFORWARD
                            )
                        }
                    )
                }
                val appContainer: CommonSharedAppContainer = LocalAppContainer.current
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.NEXT)) {
                    Buttons(
                        R.drawable.ic_next_white,
                        stringResource(R.string.next_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.NEXT
                            )
                        }
                    )
                }
            }

            // *** BAS DROITE ***
            Row(
                modifier = Modifier.align(Alignment.BottomEnd),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The right-hand group holds the subtitle and info buttons, each shown only when
                // it is in the list.
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.SUBTITLE)) {
                    Buttons(
                        R.drawable.ic_subtitle_white,
                        stringResource(R.string.subtitle_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.SUBTITLE
                            )
                        }
                    )
                }
                if (availableButtonslist.contains(PlayerStateViewModel.InterfaceMessage.INFO)) {
                    Buttons(
                        R.drawable.ic_info_white,
                        stringResource(R.string.info_subtext),
                        {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.INFO
                            )
                        }
                    )
                }
            }
        }
        // Focus goes to play/pause when the bar enters composition with the subtitle popup flag
        // exactly false; a null flag skips it. Because the effect sits inside this condition, it
        // runs again each time the condition turns from false to true.
        if (tvLayout && displaySubtitlePopup == false) {
            LaunchedEffect(Unit) {
                playpauseFocus.requestFocus()
            }
        }
    }


    // Shows the current song's title and subtitle next to a music icon, only for radio content.
    @Composable
    private fun PlayingSong(modifier: Modifier) {
        // Missing program fields become empty strings; the row is shown when at least one of them
        // is non-empty.
        val programTitle = stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.program?.title
            ?: ""
        val programSubtitle = stateViewModel.contentInformation.observeAsState().value?.playerMetadata?.program?.subtitle
            ?: ""
        // The type is worked out again from the current metadata, so the row appears only for
        // radio, whatever the caller has checked.
        val contentType =
            ContentPlaybackType.translateMetadata(stateViewModel.contentInformation.value?.playerMetadata)
        // Example: a title with an empty subtitle still shows the row, with a blank second line.
        if ((programTitle != "" || programSubtitle != "") && contentType == ContentPlaybackType.RADIO) {
            Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_icomusic),
                    contentDescription = null,
                    modifier = Modifier
                        .width(24.dp)
                        .height(24.dp)
                        .align(
                            Alignment.CenterVertically
                        ),
                )

                Spacer(modifier = Modifier.width(5.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each line is cut to one line in opaque light grey; the title uses normal
                    // weight and the subtitle semibold.
                    Text(
                        text = programTitle,
                        modifier = Modifier,
                        color = Color(0xffcccccc),
                        fontSize = 12.sp,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                    Text(
                        text = programSubtitle,
                        modifier = Modifier,
                        color = Color(0xffcccccc),
                        fontSize = 12.sp,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}
