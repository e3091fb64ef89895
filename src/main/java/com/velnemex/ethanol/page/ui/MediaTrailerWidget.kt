/*
 * Renders a page widget that pairs a muted, autoplaying video trailer with program details and
 * play and favourite buttons. MediaTrailerWidget works out from the screen size whether the
 * content is stacked or laid out side by side, sets the card padding to match, and hands
 * everything to MediaTrailerWidgetBody. MediaTrailerPlayer creates an EnigmaPlayer once a
 * PlayerSession exists and starts playback through playMovie. On later compositions it restores
 * the saved position and play or pause state. When it leaves composition it saves that state and
 * releases the player. ProgramInfo shows the texts and buttons and reports button taps through its
 * callback.
 */
package com.velnemex.ethanol.page.ui

import android.content.Context
import android.os.Handler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.RedBeePlayerHelper
import com.velnemex.ethanol.common.ui.components.AuvioIconButton
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.MuteControl
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerControl
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.ui.components.pluralResource
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.FavoriteViewModel
import com.velnemex.ethanol.common.viewmodel.MenuViewModel
import com.velnemex.ethanol.common.viewmodel.PageViewModel
import com.velnemex.ethanol.page.R
import com.velnemex.ethanol.repository.auvio.data.IResource
import com.velnemex.ethanol.repository.auvio.data.Media
import com.velnemex.ethanol.repository.auvio.data.MediaTrailerWidgetContent
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.ethanol.repository.auvio.data.Program
import com.velnemex.farkit.log.Log
import com.lanrerix.enigma.core.error.EnigmaError
import com.lanrerix.enigma.core.playable.AssetPlayable
import com.lanrerix.enigma.core.player.EnigmaPlayer
import com.lanrerix.enigma.core.player.EnigmaPlayerState
import com.lanrerix.enigma.core.player.listener.BaseEnigmaPlayerListener
import com.lanrerix.enigma.core.playrequest.PlaybackProperties
import com.lanrerix.enigma.exoplayerintegration.ExoPlayerTech

/**
 * A single sample trailer entry with a video count of 4, built from literal program texts.
 */
val fakeMediaTrailers = listOf(
    MediaTrailerWidgetContent(
        id = "123",
        title = "THE SALISBURY POISONINGS",
        subtitle = "",
        path = "",
        pathTitle = "",
        media = Media("Unknown", "Unknown", "Unknown"),
        program = Program("THE SALISBURY POISONINGS", "Quand les citoyens se serrent les coudes face à une menace...", "La petite communauté de Salisbury est bouleversée à la mort de Sergueï Skripal et de sa fille, empoisonnés à l'aide d’un agent neurotoxiqu..."),
        videoCount = 4
    )
)

/**
 * Picks the layout mode before delegating. On a phone in portrait the layout is always stacked
 * (formative). Otherwise it is stacked when the width left beside the player, (width − 80dp) ×
 * 0.35, is under 318dp; that holds when the width is under about 988dp. Example: a phone in
 * landscape at 800dp wide leaves 720 × 0.35 = 252dp, so the layout is stacked with no padding. A
 * tablet in landscape never matches any of the three cases, so it gets 40dp padding. A square
 * screen also matches none.
 */
@Composable
fun MediaTrailerWidget(
    widget: PageViewModel.PageWidget? = null,
    content: MediaTrailerWidgetContent,
    session: PlayerSession? = null,
    favoriteViewModel: FavoriteViewModel,
    controller: NavController? = null,
    showLoginCentive: () -> Unit,
    showSnackbar: (message: String, actionLabel: String?, duration: SnackbarDuration, withDismissAction: () -> Unit) -> Unit
) {

    val context = LocalContext.current
    val isTablet = context.resources.getBoolean(R.bool.is_tablet)
    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    val screenWidth = configuration.screenWidthDp.dp
    // A plain Double of dp units, not a Dp: 65% of the screen width less 80dp. The formula below
    // subtracts it from the same reduced width.
    val playerWidth = (screenWidth - 80.dp).value * 0.65
    val appContainer = LocalAppContainer.current
    val activity = LocalActivity.current
    // Uses the activity as the ViewModelStoreOwner, so every widget in that activity shares one
    // MenuViewModel. LocalActivity must hold a FragmentActivity, or the cast throws.
    val menuViewModel: MenuViewModel = ViewModelProvider((activity as FragmentActivity)).get(
        MenuViewModel::class.java )
    // define startPadding in dp according to widget content type,
    // For media trailer content for which the corresponding layout is in portrait mode
    // do not add any padding
    // For media trailer content for which the corresponding layout is left to right formatted
    // add padding
    val isMediaTrailerContentFormative =
        ((!isTablet && screenHeight > screenWidth) || (isTablet && screenHeight > screenWidth && (screenWidth - 80.dp).value - playerWidth < 318) ||
        (!isTablet && screenHeight < screenWidth && (screenWidth - 80.dp).value - playerWidth < 318))
    // Stacked content spans the full card width; side-by-side content gets 40dp on both sides.
    val startPadding = if(isMediaTrailerContentFormative) 0.dp else 40.dp
    // Surface
    Card(
        modifier = Modifier.padding(horizontal = startPadding).fillMaxWidth(),
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        BoxWithConstraints {

            // Builds the body from the computed layout flag and the widget inputs, then calls its
            // invoke inside the BoxWithConstraints content.
            with(MediaTrailerWidgetBody(isMediaTrailerContentFormative,
                widget, content, session, favoriteViewModel, appContainer,
                showLoginCentive, showSnackbar, context, controller, menuViewModel)) { invoke() }

        }
    }

}

/**
 * Takes its own size from the device type, so the caller's modifier mainly adds constraints.
 * Playback only happens when a session is given; without one only the placeholder image is drawn.
 */
@Composable
fun MediaTrailerPlayer(
    widget: PageViewModel.PageWidget? = null,
    media: Media,
    program: Program,
    modifier: Modifier = Modifier,
    session: PlayerSession? = null,
    playerShouldFitFullWidth:Boolean = false
) {
    val context = LocalContext.current
    val isTablet = context.resources.getBoolean(R.bool.is_tablet)
    // Tablets size the player from the available height and phones from the width, both at a 1.77
    // ratio. For example, a 360dp-wide phone gets a player about 203dp tall.
    val modifier2 = if (isTablet) { modifier.fillMaxHeight().aspectRatio(1.77f).then(modifier)
    } else { modifier.fillMaxWidth().aspectRatio(1.77f).then(modifier) }

    // lastPosition, wasPlaying and forcePauseOnly use rememberSaveable, so they outlive activity
    // recreation. The player, its tech and the two control states use remember and start again
    // from null, Stopped and Muted.
    val lastPosition = rememberSaveable { mutableStateOf(0L) }
    val enigmaPlayer = remember { mutableStateOf<EnigmaPlayer?>(null) }
    val exoPlayerTech = remember { mutableStateOf<ExoPlayerTech?>(null) }
    var wasPlaying = rememberSaveable{ mutableStateOf(false) }
    // Set only by the user's pause tap. While it is true, the recomposition logic below keeps the
    // player paused instead of resuming it.
    var forcePauseOnly = rememberSaveable { mutableStateOf(false) }
    // Passed to the helper calls that build the player and tech; its pending messages are cleared
    // on dispose.
    val handler = Handler()
    val playerState = remember { mutableStateOf<PlayerState>(PlayerState.Stopped) }
    val muteState =  remember { mutableStateOf<MuteState>(MuteState.Muted) }
    val appContainer = LocalAppContainer.current

    // Converts Enigma states into the PlayerState shown by PlayerControl. Any state not matched
    // below leaves playerState unchanged.
    val playerListener = object : BaseEnigmaPlayerListener() {
        override fun onStateChanged(oldValue: EnigmaPlayerState?, newValue: EnigmaPlayerState?) {
            super.onStateChanged(oldValue, newValue)
            if(newValue == EnigmaPlayerState.PLAYING){
                playerState.value = PlayerState.Playing
                // Remembers that playback did start, so later compositions may resume it.
                wasPlaying.value = true
            }else if (newValue == EnigmaPlayerState.PAUSED){
                playerState.value = PlayerState.Pause
            }else if (oldValue == EnigmaPlayerState.PLAYING && newValue == EnigmaPlayerState.IDLE){
                playerState.value = PlayerState.Finish
            }
        }

        // Playback errors are only logged; playerState keeps its last value.
        override fun onPlaybackError(p0: EnigmaError?) {
            super.onPlaybackError(p0)
           Log.e("TrailerPlayer", " PlayBack error : ")
        }
    }
    Box(modifier = modifier2, contentAlignment = Alignment.TopStart) {
        // The placeholder is drawn first, so it sits beneath the video and is all that shows while
        // there is no session.
        Image(
            modifier = modifier2,
            painter = painterResource(id = R.drawable.ph_horizontal),
            contentDescription = "Dummy image",
            contentScale = ContentScale.FillBounds,
        )
        if(session != null){
            // This branch runs in the composition where no player exists yet. It builds the tech
            // and the player together, so exoPlayerTech is non-null whenever enigmaPlayer is.
            // Playback starts from a LaunchedEffect keyed on the session rather than directly in
            // composition.
            if(enigmaPlayer.value == null) {
                exoPlayerTech.value = RedBeePlayerHelper.getExoPlayerTech(context, handler)
                enigmaPlayer.value = RedBeePlayerHelper.getEnigmaPlayer(session, exoPlayerTech.value!!, handler)
                enigmaPlayer.value?.addListener(playerListener)
                LaunchedEffect(session) {
                        enigmaPlayer.value?.let{player->
                            playMovie(media.id, player, context)
                            enigmaPlayer.value?.addListener(playerListener)
                        }

                }
            }else {
                // Later compositions bring the existing player back in line with the saved flags.
                // Read in order, the checks are: an IDLE player is sent to lastPosition; a playing
                // player is paused if the user asked for a pause; and it resumes only if it was
                // playing before and was not paused by the user.
                val currentPosition = getCurrentPosition(enigmaPlayer)

                if(enigmaPlayer.value?.state == EnigmaPlayerState.IDLE) {
                    seekToLastPosition(lastPosition, enigmaPlayer)
                }
                if(enigmaPlayer.value?.state == EnigmaPlayerState.PLAYING && forcePauseOnly.value){
                    enigmaPlayer.value?.controls?.pause()
                }
                if(wasPlaying.value && !forcePauseOnly.value) {
                    // A PAUSED player is not started here. However, forcePlayOrPause below still
                    // starts it whenever a seek happens.
                    if(enigmaPlayer.value?.state != EnigmaPlayerState.PAUSED){
                        enigmaPlayer.value?.controls?.start()
                    }
                    // Seeks only forward to a positive saved position. For example, a saved 12000
                    // with the current position at 3000 seeks; a current position of 15000 or a
                    // saved 0 does not.
                    if (canSeek(lastPosition, currentPosition)) {
                        seekToLastPosition(lastPosition, enigmaPlayer)
                        forcePlayOrPause(wasPlaying, forcePauseOnly, enigmaPlayer)
                    }
                }else{
                    enigmaPlayer.value?.controls?.pause()
                }
            }
            // Draws the video for the tech created above. The filter image drawn next lies over
            // the video, and the controls are drawn last, on top of both.
            RedBeePlayerHelper.DisplayPlayer(exoPlayerTech.value!!)
            Image(
                modifier = modifier2,
                painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.ic_filtre_player),
                contentDescription = "Dummy image",
                contentScale = ContentScale.FillBounds,
            )

            val modifier3 = Modifier
                .align(alignment = Alignment.BottomStart)
                .padding(16.dp)
                .fillMaxWidth()
            // The play control is pinned to the start and centred vertically. The mute control is
            // pinned to the end and linked to the play control's top and bottom, so both share one
            // row.
            ConstraintLayout(modifier = modifier3) {
                val (playerControl, muteControl) = createRefs()
                PlayerControl(
                    modifier = Modifier.constrainAs(playerControl) {
                        start.linkTo(parent.start)
                        centerVerticallyTo(parent)
                    },
                    playerState = playerState.value,
                    onPlayBtnClick = {
                        if (enigmaPlayer.value?.state == EnigmaPlayerState.PLAYING) {
                            // Set before pausing, so the next recomposition does not start
                            // playback again.
                            forcePauseOnly.value = true
                            enigmaPlayer.value?.controls?.pause()
                        } else {
                            forcePauseOnly.value = false
                            // An IDLE player has not started or has finished, so the asset is
                            // requested again from the start. playMovie also sets the volume back
                            // to 0.
                            if (enigmaPlayer.value?.state == EnigmaPlayerState.IDLE) {
                                enigmaPlayer.value?.let { player -> playMovie(media.id, player, context) }
                            } else {
                                enigmaPlayer.value?.controls?.start()
                            }
                        }
                    },
                )
                MuteControl(
                    modifier = Modifier
                        .constrainAs(muteControl) {
                            end.linkTo(parent.end)
                            top.linkTo(playerControl.top)
                            bottom.linkTo(playerControl.bottom)
                        },
                    muteState = muteState.value,
                    // The control hands over the current state; the callback flips it.
                    onClickAction = MuteStateCallback(muteState, appContainer, widget, enigmaPlayer)
                )
            }
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // The lifecycle observer does nothing for any event. The effect's real work is in onDispose,
    // which runs when the player leaves composition or the lifecycle owner changes.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when(event) {
                Lifecycle.Event.ON_CREATE -> {
                }
                Lifecycle.Event.ON_START -> {
                }
                Lifecycle.Event.ON_RESUME -> {
                }
                Lifecycle.Event.ON_PAUSE -> {
                }
                Lifecycle.Event.ON_STOP -> {
                }
                else ->{}
            }
        }
        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)
        // When the effect leaves the Composition, remove the observer
        // and release the player
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Records whether playback was running, so that the next composition resumes it only
            // in that case.
            wasPlaying.value = playerState.value == PlayerState.Playing
            // The position is read before release, while the player still has its timeline.
            setLastPosition(enigmaPlayer, lastPosition)
            enigmaPlayer.value?.removeListener(playerListener)
            enigmaPlayer.value?.release()
            handler.removeCallbacksAndMessages(null)
        }
    }
}

/**
 * Returns the start of the timeline's current position, or 0 when there is no player, timeline or
 * position.
 */
private fun getCurrentPosition(enigmaPlayer: MutableState<EnigmaPlayer?>): Long {
    val currentPosition = enigmaPlayer.value?.timeline?.currentPosition?.start ?: 0L
    return currentPosition
}

/**
 * Stores the player's current position, or 0 when none can be read, into the saved state.
 */
internal fun setLastPosition(enigmaPlayer: MutableState<EnigmaPlayer?>, lastPosition: MutableState<Long>) {
    lastPosition.value = getCurrentPosition(enigmaPlayer)
}

/**
 * Applies the same rule as the resume check in composition: start only if playback was running and
 * the user did not pause.
 */
private fun forcePlayOrPause(
    wasPlaying: MutableState<Boolean>,
    forcePauseOnly: MutableState<Boolean>,
    enigmaPlayer: MutableState<EnigmaPlayer?>)
{
    if (wasPlaying.value && !forcePauseOnly.value) {
        enigmaPlayer.value?.controls?.start()
    } else {
        enigmaPlayer.value?.controls?.pause()
    }
}

/**
 * True only when the saved position is above zero and ahead of the current one, so it never
 * rewinds. For example, saved 5000 against current 8000 gives false.
 */
private fun canSeek(lastPosition: MutableState<Long>, currentPosition: Long): Boolean {
    val canSeek = lastPosition.value.let { it > 0 && it > currentPosition }
    return canSeek
}

/**
 * Checks canSeek itself, so callers may call it without checking first, as the IDLE case in
 * composition does.
 */
private fun seekToLastPosition(
    lastPosition: MutableState<Long>,
    enigmaPlayer: MutableState<EnigmaPlayer?>,
) {
    Log.i("TrailerPlayer", "Seek ${lastPosition.value}")
    val currentPosition = getCurrentPosition(enigmaPlayer)
    if(canSeek(lastPosition, currentPosition)){
        enigmaPlayer.value?.controls?.seekTo(lastPosition.value)
    }
}

/**
 * Builds a play request for the asset id with Enigma analytics turned off. It sets the volume to 0
 * before play, so every start, including a replay, is silent until the mute control changes it.
 */
fun playMovie(id: String, enigmaPlayer: EnigmaPlayer, context: Context) {
    val assetPlayable = AssetPlayable(id)
    val playbackProperties = PlaybackProperties()
    // Disable Enigma analytics
    playbackProperties.setAnalyticsEnabled(false)
    val playRequest = RedBeePlayerHelper.getPlayRequest(context, playbackProperties, assetPlayable)
    enigmaPlayer.controls.setVolume(0f)
    android.util.Log.i("TrailerPlayer"," play call")
    enigmaPlayer.play(playRequest)
}

/**
 * Shows the program title, an optional video count and the content's own title and subtitle.
 * Unless tvLayout is true, it also shows a play button and a favourite button, both reported
 * through onActionButtonClicked.
 */
@Composable
fun ProgramInfo(
    modifier: Modifier = Modifier,
    widget: PageViewModel.PageWidget? = null,
    content: MediaTrailerWidgetContent,
    favoriteViewModel: FavoriteViewModel,
    videoCount: Int? = null,
    tvLayout: Boolean = false,
    onActionButtonClicked: (WidgetActionButton) -> Unit
) {
    // Verfiy Current playable is favorite
    val appContainer = LocalAppContainer.current

    // The favourite lookup only runs when the media is an IResource. The result arrives through
    // isFavorite, which reads false until the LiveData emits.
    val mediaMarkable = content.media as? IResource
    mediaMarkable?.let { favoriteViewModel.getFavorites(mediaMarkable ) }
    val isFavorite = favoriteViewModel.isFavorite.observeAsState(false)
    Column(
        modifier = modifier.padding(start = 28.dp, end = 28.dp, top = 20.dp, bottom = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Program title
        Text(
            modifier = Modifier,
            text = content.program.title,
            fontSize = 30.sp,
            fontFamily = montserratFonts,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3 , style = AuvioTheme.typography.trailerTitle)
        // The count is passed both as the plural quantity and as the format argument. For example,
        // 4 picks the plural form for 4 and inserts "4" into it.
        if (videoCount != null)
        {
            val videoCpt =  pluralResource(R.plurals.video_count ,videoCount, videoCount)
            Text(
                modifier = Modifier,
                text = videoCpt,
                fontSize = 14.sp, style = AuvioTheme.typography.videoCount)}
        Column(verticalArrangement = Arrangement.spacedBy(10.dp))
        {
            Text(
                modifier = Modifier,
                text = content.title,
                fontSize = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2, style = AuvioTheme.typography.trailerSubtitle)
            Text(
                modifier = Modifier,
                text = content.subtitle,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4, style = AuvioTheme.typography.trailerDescription)
        }
        // The TV layout shows only the texts, with no buttons.
        if (!tvLayout){
            // The two buttons share the row width equally with 22dp between them. The 80dp height
            // includes the 20dp top padding.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally).height(80.dp).padding(top = 20.dp),
                horizontalArrangement = Arrangement.spacedBy(22.dp)) {
                // The analytics interaction is sent before the callback, so it is recorded even if
                // the callback navigates away.
                AuvioIconButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.program_action_play_button_title),
                    icon = com.velnemex.ethanol.common.R.drawable.ic_play,
                    contentDescription = "Play current program",
                    enabled = true,
                    onClick = {
                        appContainer.analyticsManager.notifyTrailerWidgetInteraction("call_to_action", "button", widget?.desc?.analyticsData)
                        onActionButtonClicked(WidgetActionButton.PlayMedia)
                    }
                )
                // Adds the program to the favorites, or removes it when it already is one.
                AuvioIconButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = com.velnemex.ethanol.common.R.string.add_to_my_list),
                    icon = if (isFavorite.value) com.velnemex.ethanol.common.R.drawable.ic_favorite_added_no_padding else com.velnemex.ethanol.common.R.drawable.ic_add,
                    contentDescription = "Add current program to my list",
                    enabled = true,
                    onClick = { onActionButtonClicked(WidgetActionButton.AddToFavorite) }
                )
            }
        }
    }
}
