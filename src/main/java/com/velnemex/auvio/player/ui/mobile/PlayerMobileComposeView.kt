/*
 * Hosts the mobile player's on-screen controls as a Compose view embedded in the classic view
 * hierarchy, driven entirely by LiveData observed from the PlayerStateViewModel. Content installs
 * the activity and view-model composition locals, applies the app theme and draws the themed
 * interface. The interface stacks an animated top bar, an animated bottom area, a chain-play
 * overlay and a subtitle popup over the video. The bottom area chooses between an ad-replacement
 * overlay, the normal transport controls and end-of-content recommendations. Every user action
 * goes back to the view model, mostly as InterfaceMessage values posted to
 * messagePipelineFromInterface.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.findFragment
import com.velnemex.auvio.player.R
import com.velnemex.auvio.player.ui.PlayerInterfaceType
import com.velnemex.auvio.player.ui.PlayerTheme
import com.velnemex.auvio.player.viewmodel.PlayerStateViewModel
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.MuteControl
import com.velnemex.ethanol.common.ui.components.MuteState
import com.velnemex.ethanol.common.ui.components.PlayerState
import com.velnemex.ethanol.common.ui.components.ViewModelsContainer
import com.velnemex.ethanol.common.ui.components.pluralResource
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel

/**
 * Compose host view that can be inflated from XML through the JvmOverloads constructors. The three
 * lateinit properties must be assigned before the view is first composed, because Content and the
 * composables read them directly.
 */
class PlayerMobileComposeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)  : AbstractComposeView(context, attrs, defStyleAttr) {

    private val TAG = "PlayerComposeView"

    /**
     * Source of all player UI state and the sink for interface messages. Reading it before
     * assignment throws UninitializedPropertyAccessException during composition.
     */
    lateinit var stateViewModel: PlayerStateViewModel
    /**
     * Handed on to the cast button, chain-play and recommendation composables.
     */
    lateinit var appContainer: CommonSharedAppContainer
    /**
     * Exposed to descendants through LocalViewModels in Content.
     */
    lateinit var parentalControlViewModel: ParentalControlViewModel

    /**
     * Root of the composition. findFragment throws if this view is not inside a fragment's view
     * hierarchy, and requireActivity throws if that fragment is not attached, so the view must be
     * composed only while hosted by an attached fragment.
     */
    @Composable
    override fun Content() {
        CompositionLocalProvider(
            (LocalActivity provides findFragment<androidx.fragment.app.Fragment>().requireActivity()),
            LocalViewModels provides ViewModelsContainer(
                parentalControlViewModel = parentalControlViewModel
            )
        ) {
            AuvioTheme(true) {
                // The helper returns a composable lambda built for this view, and the trailing
                // call runs it inside the theme.
                PlayerMobileComposeViewContentLambda(this@PlayerMobileComposeView)()
            }
        }
    }

    /**
     * Reads the interface type and wraps the whole player UI in the matching PlayerTheme.
     */
    @Composable
    fun InterfaceThemedComposable() {
        // Null until the LiveData first emits, so NORMAL is used as the fallback.
        val playerType = stateViewModel.playerType.observeAsState().value
        PlayerTheme(playerType = playerType ?: PlayerInterfaceType.NORMAL) {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                PlayerInterfaceComposable()
                // Declared after the interface inside the same Box, so the subtitle popup is drawn
                // above the controls.
                SubtitlePopup(stateViewModel)

            }
        }
    }

    /**
     * Lays out the overlay: a full-size Box that reacts to taps and keys, animated bottom and top
     * bars, and an optional chain-play panel.
     */
    @Composable
    fun PlayerInterfaceComposable() {
        val configuration = LocalConfiguration.current
        // Treated as visible until the LiveData has a value, so the bars show on first
        // composition.
        val isInterfaceVisible = stateViewModel.isInterfaceVisible.observeAsState().value ?: true
        // Chain-play stays hidden until the view model reports otherwise.
        val showChainPlay = stateViewModel.showChainPlay.observeAsState().value ?: false
        Box(
                modifier = Modifier
                    .background(color = Color.Transparent)
                    .fillMaxHeight()
                    .fillMaxWidth()
                    .onKeyEvent {
                        // Any key press brings the hidden interface back
                        if (isInterfaceVisible) {
                            // Returning false while the bars are visible leaves the key
                            // unconsumed, so it keeps propagating to the focused controls and
                            // other handlers.
                            false
                        } else {
                            // Consumes the key so the same press that reveals the interface does
                            // not also act on anything else.
                            stateViewModel.showInterface()
                            true
                        }
                    }
                    .clickable {
                        // A tap anywhere on the empty overlay also reveals the interface; calling
                        // it while already visible just asks again.
                        stateViewModel.showInterface()
                    },
            contentAlignment = Alignment.TopStart
        ) {
            // While the bars are hidden, this transparent focusable layer covers the whole screen,
            // giving focus a node inside this Box so key presses reach the onKeyEvent handler
            // above.
            if (!isInterfaceVisible) {
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxHeight()
                        .fillMaxWidth()
                        .focusRequester(FocusRequester())
                        .focusable()
                )
            }
            // Captured once here for converting dp offsets to pixels in the slide animations
            // below.
            val density = LocalDensity.current

            Box(modifier = Modifier.align(Alignment.BottomStart)) {
                // The bottom bar slides 100 dp down and out, and back up, while it fades.
                AnimatedVisibility(
                    visible = isInterfaceVisible,
                    exit = slideOutVertically(targetOffsetY = PlayerInterfaceComposableOffset1(density)) + fadeOut(),
                    enter = slideInVertically(initialOffsetY = PlayerInterfaceComposableOffset2(density)) + fadeIn()
                ) {
                    BottomCompose()
                }
            }

            Box(modifier = Modifier.align(Alignment.TopStart)) {
                // The top bar animates like the bottom bar, with its own slide offsets computed
                // from the density.
                AnimatedVisibility(
                    visible = isInterfaceVisible,
                    exit = slideOutVertically(targetOffsetY = PlayerInterfaceComposableOffset3(density)) +  fadeOut(),
                    enter = slideInVertically(initialOffsetY = PlayerInterfaceComposableOffset4(density)) +  fadeIn()
                ) {
                    TopCompose()
                }
            }
            // Shown on top of the bars. In landscape it sits at the centre-right edge, otherwise
            // in the middle, with 15 dp padding on the start, end and bottom.
            if(showChainPlay) {
                ChainplayCompose(
                    modifier = Modifier
                        .align(if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) Alignment.CenterEnd else Alignment.Center)
                        .padding(start = 15.dp, top = 0.dp, end = 15.dp, bottom = 15.dp),
                    stateViewModel = stateViewModel,
                    appContainer = appContainer)
            }


        }
    }

    /**
     * Draws the top bar: a close button, a casting button and the title, over a dark gradient.
     * Landscape and portrait use different layouts, and the cast button and title are hidden while
     * an ad replacement plays.
     */
    @Composable
    fun TopCompose() {
        val configuration = LocalConfiguration.current
        // Initial value false, so casting and title are shown until the ad state is known.
        val adsPlaying = stateViewModel.adsReplacementPlaying.observeAsState(false)
        Box(modifier = Modifier.wrapContentHeight(), contentAlignment = Alignment.TopStart) {
            // 200 dp tall gradient from black at the top to transparent, keeping the white
            // controls legible over bright video.
            Box(
                modifier = Modifier
                    .height(200.dp)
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

            // Landscape lays the three items out with constraints so the title fills the space
            // between the two buttons.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()) {
                    // Create references for the composables to constraint.
                    val (backButton, titleText, castButton) = createRefs()

                    // The close button is always present, even during ads. Its click posts CLOSE,
                    // which the view model's observer receives later on the main thread.
                    Buttons(
                        modifier = Modifier
                            .padding(start = 10.dp, top = 5.dp, end = 10.dp)
                            .constrainAs(backButton) {
                                top.linkTo(parent.top)
                                bottom.linkTo(titleText.top, margin = 40.dp)
                            },
                        icon = R.drawable.ic_close_1,
                        size = 60,
                        onClick = {
                            stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.CLOSE)
                        }
                    )


                    // The cast reference is created either way but only bound while no ad plays;
                    // the title below is skipped under the same condition, so it never links to an
                    // unbound reference.
                    if(!adsPlaying.value) {
                        CastingButton(
                            modifier = Modifier
                                .padding(
                                    start = 10.dp,
                                    top = 10.dp,
                                    end = 0.dp,
                                    bottom = 40.dp
                                )
                                .constrainAs(castButton) {
                                    top.linkTo(parent.top)
                                    bottom.linkTo(titleText.top, margin = 26.dp)
                                },
                            size = 60.dp,
                            appContainer = appContainer
                        )
                    }


                    if(!adsPlaying.value) {

                        // Constrained between the close button's end and the cast button's start,
                        // and pushed down by 100 dp of top padding so it sits below the button
                        // row.
                        TitleCompose(
                            modifier = Modifier
                                .padding(start = 20.dp, top = 100.dp)
                                .constrainAs(titleText) {

                                    start.linkTo(backButton.end)
                                    end.linkTo(castButton.start)
                                    top.linkTo(parent.top)
                                    bottom.linkTo(parent.bottom)
                                },
                            stateViewModel = stateViewModel
                        )
                    }
                }
            } else {
                // Portrait stacks a row of buttons above the title instead of using constraints.
                Column (
                    modifier = Modifier
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),

                        ) {
                        // Default Box alignment puts the close button at the top start, mirrored
                        // by the cast button aligned to the top end.
                        Buttons(
                            icon = R.drawable.ic_close_1,
                            size = 60,
                            onClick = {
                                stateViewModel.messagePipelineFromInterface.postValue(
                                    PlayerStateViewModel.InterfaceMessage.CLOSE)
                            }
                        )
                        if(!adsPlaying.value) {
                            CastingButton(
                                modifier = Modifier
                                    .align(Alignment.TopEnd)
                                    .padding(
                                        start = 0.dp,
                                        top = 0.dp,
                                        end = 10.dp,
                                        bottom = 0.dp
                                    ),
                                size = 60.dp,
                                appContainer = appContainer
                            )
                        }
                    }
                    if(!adsPlaying.value) {

                        // In portrait the title spans the width below the button row with 20 dp
                        // side padding.
                        TitleCompose(
                            modifier = Modifier
                                .padding(horizontal = 20.dp, vertical = 0.dp),
                            stateViewModel = stateViewModel
                        )
                    }
                }
            }
        }
    }

    /**
     * Chooses the bottom content by priority: the ad-replacement overlay while an ad plays;
     * otherwise the transport controls unless the player state is Finish; otherwise
     * recommendations if any exist; otherwise nothing. A null player state is not Finish, so the
     * controls show before the first state arrives.
     */
    @Composable
    fun BottomCompose() {
        val playerstate = stateViewModel.playerState.observeAsState()
        val adsPlaying = stateViewModel.adsReplacementPlaying.observeAsState(false)
        // also just runs the block on a constant, so the Box is always composed.
        true.also {
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth()
            ) {
                if(adsPlaying.value) {

                    // These three observers are created only while an ad plays, so they start and
                    // stop observing as adsPlaying changes.
                    val adsReplacementRemainingTime = stateViewModel.adsReplacementRemainingTime.observeAsState(0)
                    val adsReplacementShowMoreUrl = stateViewModel.adsReplacementShowMoreUrl.observeAsState(null)
                    val muteState = stateViewModel.muteState.observeAsState(MuteState.UnMuted)

                    // Needed to open the show-more link in a browser from the click handler.
                    val activity = LocalActivity.current
                    val configuration = LocalConfiguration.current


                    // Transparent at the top to black at the bottom, the reverse of the top bar,
                    // so the ad controls stay readable.
                    val fadeGradient = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black,
                        )
                    )

                    true
                        .also {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .height(240.dp) //height of our fade
                                    .fillMaxWidth()
                                    .background(brush = fadeGradient)
                            )
                        }

                    // Landscape puts show-more, mute and countdown on one 120 dp row lifted 35 dp
                    // from the bottom; portrait stacks them in a column.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        Box(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .height(120.dp)
                                .fillMaxWidth()
                                .padding(bottom = 35.dp)
                        ) {
                            // The show-more button exists only when the view model supplies a URL.
                            if (adsReplacementShowMoreUrl.value != null) {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(5.dp))
                                        .size(270.dp, 30.dp)
                                        .background(
                                            colorResource(id = R.color.grey_widget_background)
                                        )
                                        .align(
                                            Alignment.Center
                                        )
                                        .clickable {
                                            // The view model is notified before the browser opens;
                                            // the URL is read again at click time, so the !!
                                            // relies on it still being non-null then.
                                            stateViewModel.onAdsReplacementShowMoreClicked()
                                            CommonTools.openInBrowser(
                                                activity,
                                                adsReplacementShowMoreUrl.value!!
                                            )
                                        }
                                ) {
                                    Text(
                                        stringResource(R.string.ad_replacement_more),
                                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                            }

                            // Countdown pill on the right end of the row, 220 by 44 dp on a black
                            // background.
                            Box(
                                modifier = Modifier
                                    .align(
                                        Alignment.CenterEnd
                                    )
                                    .clip(RoundedCornerShape(5.dp))
                                    .background(color = Color.Black)
                                    .size(220.dp, 44.dp)
                            ) {
                                // The remaining time serves both as the quantity that picks the
                                // plural form and as the value formatted into the text.
                                Text(
                                    pluralResource(
                                        R.plurals.ad_replacement_countdown,
                                        adsReplacementRemainingTime.value!!,
                                        adsReplacementRemainingTime.value
                                    ),
                                    modifier = Modifier
                                        .padding(horizontal = 5.dp)
                                        .fillMaxSize(),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.End
                                )
                            }

                            // The handler posts the opposite of the state it receives: UnMuted
                            // becomes Muted and anything else becomes UnMuted.
                            MuteControl(
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterStart),
                                muteState = muteState.value!!,
                                onClickAction = {
                                    stateViewModel.muteState.postValue(
                                        if (it == MuteState.UnMuted) MuteState.Muted else MuteState.UnMuted
                                    )

                                }
                            )
                        }
                    } else {
                        // Portrait column: optional show-more button, a spacer, then the countdown
                        // with the mute control beside it.
                        Column(
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(
                                    horizontal = 0.dp,
                                    vertical = 5.dp
                                )
                        ) {
                            if (adsReplacementShowMoreUrl.value != null) {
                                Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(5.dp))
                                        .size(300.dp, 30.dp)
                                        .background(
                                            colorResource(id = R.color.grey_widget_background)
                                        )
                                        .align(Alignment.CenterHorizontally)
                                        .clickable {
                                            stateViewModel.onAdsReplacementShowMoreClicked()
                                            CommonTools.openInBrowser(
                                                activity,
                                                adsReplacementShowMoreUrl.value!!
                                            )
                                        }
                                ) {
                                    Text(
                                        stringResource(R.string.ad_replacement_more),
                                        modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                                        color = Color.White,
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center,
                                    )
                                }
                                // 30 dp of button plus this 14 dp gap is 44 dp, the same as the
                                // spacer used when there is no button, so the countdown row stays
                                // at the same height either way.
                                Spacer(modifier = Modifier.height(14.dp))

                            } else {
                                Spacer(modifier = Modifier.height(44.dp))
                            }
                            // 60 dp row holding the centred 270 by 44 dp countdown, with the mute
                            // control overlaid at the start edge.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(60.dp)
                                    .padding(0.dp, 0.dp)
                            ) {
                                Text(
                                    pluralResource(
                                        R.plurals.ad_replacement_countdown,
                                        adsReplacementRemainingTime.value!!,
                                        adsReplacementRemainingTime.value
                                    ),
                                    modifier = Modifier
                                        .align(Alignment.Center)
                                        .clip(RoundedCornerShape(5.dp))
                                        .background(color = Color.Black)
                                        .size(270.dp, 44.dp),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    textAlign = TextAlign.Center,
                                )
                                // Same toggle as in landscape: the received state is flipped and
                                // posted back to the view model.
                                MuteControl(
                                    modifier = Modifier
                                        .align(alignment = Alignment.CenterStart),
                                    muteState = muteState.value!!,
                                    onClickAction = {
                                        stateViewModel.muteState.postValue(
                                            if (it == MuteState.UnMuted) MuteState.Muted else MuteState.UnMuted
                                        )
                                    }
                                )
                            }
                        }
                    }

                } else if (playerstate.value !=  PlayerState.Finish) {
                    // Normal playback: the same 240 dp bottom gradient, with the seek buttons
                    // centred on screen.
                    val fadeGradient = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black,
                        )
                    )
                    true
                        .also {
                            Box(
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .height(240.dp) //height of our fade
                                    .fillMaxWidth()
                                    .background(brush = fadeGradient)
                            )
                        }

                    Box(
                        modifier = Modifier
                            .align(Alignment.Center)
                    ) {
                        ButtonBar()
                    }

                    // Bottom stack lifted 45 dp from the edge: the seek preview sprite, a 10 dp
                    // gap, then the progress line.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 0.dp, vertical = 45.dp)
                    ) {
                        ImageSprite(
                            modifier = Modifier.align(alignment = Alignment.CenterHorizontally)
                        )
                        Box(
                            modifier = Modifier.height(10.dp)
                        )
                        BottomFirstLine()
                    }

                } else if (!stateViewModel.contentRecommendations.isNullOrEmpty() ){
                    // Reached only when playback is Finish, no ad plays and recommendations exist;
                    // with an empty or null list the bottom area is left blank.
                    RecommendationComposed(
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(
                                horizontal = 0.dp,
                                vertical = 45.dp
                            ),
                        stateViewModel, appContainer
                    )
                }
            }
        }
    }

    /**
     * Shows a fixed 195 by 110 dp preview frame above the progress bar, but only while a sprite
     * bitmap is available and the user is sliding the seek bar.
     */
    @Composable
    fun ImageSprite(modifier: Modifier = Modifier) {
        val playerstate = stateViewModel.playerState.observeAsState().value
        val smallBitmap =  stateViewModel.sprite.observeAsState()
        val smallSpriteWidth = 195.dp
        val smallSpriteHeight = 110.dp

        if(smallBitmap.value != null) {
            // isSliding is read as a plain property, while the sprite comes from observed
            // LiveData.
            if(stateViewModel.isSliding) {
                val imageToShow: ImageBitmap
                val spriteModifier: Modifier = modifier
                    .width(smallSpriteWidth)
                    .height(smallSpriteHeight)
                // Converts the Android bitmap into a Compose ImageBitmap; the empty content
                // description leaves the image without an accessibility label.
                imageToShow = smallBitmap.value!!.asImageBitmap()
                Image(imageToShow, "", modifier = spriteModifier)
            }
        }
    }
    /**
     * Gathers the progress-line state and hands it to PlayerMobileBottomLine inside a 60 dp
     * ConstraintLayout.
     */
    @Composable
    fun BottomFirstLine() {
        // Each value has a fallback for before its LiveData emits: no buttons, unmuted, zero
        // progression and zero minimum, and -1f for the timeshift progression.
        val buttons = stateViewModel.availableButtons.observeAsState().value ?: arrayListOf()
        val muteState = stateViewModel.muteState.observeAsState().value ?: MuteState.UnMuted
        val rateProgression = stateViewModel.playbackProgression.observeAsState().value ?: 0f
        val minRateProgression = stateViewModel.timeshiftMinProgression.observeAsState().value ?: 0f
        val resetProgression = stateViewModel.timeshiftProgression.observeAsState().value ?: -1f

        // The time labels fall back to empty strings until the view model provides them.
        var leftText: String = ""
        stateViewModel.leftText.observeAsState().value?.let {
            leftText = it
        }
        var rightText: String = ""
        stateViewModel.rightText.observeAsState().value?.let {
            rightText = it
        }
        val configuration = LocalConfiguration.current

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(0.dp, 0.dp)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .fillMaxWidth()
                    .height(60.dp)
            ) {
                // The helper receives the ConstraintLayout scope so it can place its parts with
                // constraints, and returns a composable that is invoked straight away. The
                // timeshift progression is passed as currentTimeshift and the minimum as
                // currentMinTimeshift.
                PlayerMobileBottomLine(
                    scope = this,
                    muteState = muteState,
                    leftText = leftText,
                    rightText = rightText,
                    configuration = configuration,
                    buttons = buttons,
                    buttonSize = 60,
                    view = this@PlayerMobileComposeView,
                    currentProgression = rateProgression,
                    currentTimeshift = resetProgression,
                    currentMinTimeshift = minRateProgression
                )()
            }

        }
    }

    /**
     * Centre row of three 100 dp buttons, inset 40 dp on each side: rewind, play/pause and
     * fast-forward. Each posts one InterfaceMessage to the view model.
     */
    @Composable
    private fun ButtonBar() {
        val playerstate = stateViewModel.playerState.observeAsState().value
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(40.dp, 0.dp)
        ) {
            Row(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
            ) {
                Buttons(
                    icon = R.drawable.ic_rewind_10s,
                    size = 100,
                    onClick =  {
                        stateViewModel.messagePipelineFromInterface.postValue(
                                    PlayerStateViewModel.InterfaceMessage.REWIND)
                    }
                )

                // The icon and the message both come from the state read at this composition:
                // while Playing it shows pause and posts PAUSE; in any other state, null included,
                // it shows play and posts PLAY.
                Buttons(
                    icon = if (playerstate == PlayerState.Playing) R.drawable.ic_pause_white else R.drawable.ic_play_white,
                        size = 100,
                        onClick =  {

                        stateViewModel.messagePipelineFromInterface.postValue(
                                    if(playerstate == PlayerState.Playing) {
                                        PlayerStateViewModel.InterfaceMessage.PAUSE
                                    } else {
                                        PlayerStateViewModel.InterfaceMessage.PLAY
                                    }
                                )

                }
                )
                // Fast-forward mirrors rewind and posts FASTFORWARD.
                Buttons(
                    icon = R.drawable.ic_forward_10s,
                        size = 100,
                        onClick =  {
                    stateViewModel.messagePipelineFromInterface.postValue(
                                PlayerStateViewModel.InterfaceMessage.FASTFORWARD)
                }
                )
            }
        }
    }

}
