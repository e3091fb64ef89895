/*
 * Shows the screens that ask the user to update the app: an immediate form with a single update
 * button, and an optional form that also offers to postpone. Each public entry point picks one of
 * three bodies: a centred column with D-pad focus handling on TV, a ConstraintLayout body for
 * tablets and upright phones, and a guideline-split body for phones held sideways. Both entry
 * points catch the Back key on their outer Box and hand it to onBack. Every button calls
 * updateAppNow or updateAppLater on the view model with the current activity. The phone and tablet
 * bodies share constrainPortrait, constrainLandscape and UpdateButtons, which read the model's
 * startup step to choose between the immediate and optional wording.
 */
package com.velnemex.ethanol.startup.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.isRunningOnTV
import com.velnemex.ethanol.common.ui.components.LocalActivity
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.startup.R
import com.velnemex.ethanol.startup.viewmodel.StartupViewModel

/**
 * Entry point for the immediate update screen. It reads the tablet and orientation flags on each
 * composition and routes to the TV, portrait or landscape body. Back is handled only here; the
 * bodies get no onBack of their own.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("ViewModelForwarding")
@Composable
fun UpdateAppImmediateComposable(
    model: StartupViewModel? = null,
    onBack: () -> Unit,
) {
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    // Destructuring the result of FocusRequester.createRefs() yields a separate FocusRequester for
    // each component; only the first is taken here, for the outer Box.
    val (screenFocus) = FocusRequester.createRefs()

    AuvioTheme(true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onKeyEvent({ key ->
                    if (key.key == Key.Back && key.type == KeyEventType.KeyUp) {
                        // This handler only sees keys while focus is on the Box or one of its
                        // descendants. One press of Back sends a KeyDown and then a KeyUp, so
                        // matching KeyUp alone calls onBack once per press.
                        onBack()
                        // Returning true consumes the event so it goes no further up the tree.
                        true
                    } else {
                        // Other keys, and the KeyDown half of Back, pass on unhandled.
                        false
                    }
                })
                .background(MaterialTheme.colors.background)
                .then(
                    if (!isRunningOnTV()) {
                        // Off TV, the Box itself is made focusable so that onKeyEvent can fire,
                        // since nothing in the phone and tablet bodies requests focus. The
                        // LaunchedEffect below requests focus for it.
                        Modifier
                            .focusRequester(screenFocus)
                            .focusable()
                    } else {
                        // On TV, the button inside the TV body requests focus, and its key events
                        // bubble up to this Box's handler.
                        Modifier
                    }
                )
        ) {
            // The activity may be null; every click handler below then does nothing.
            val activity = LocalActivity.current
            if (isRunningOnTV()) UpdateAppImmediateTVComposable(
                model,
                activity
            ) else {
                // For example, a tablet held sideways has isTablet true, so it still gets the
                // portrait body with tablet sizes. Only a non-tablet in landscape reaches the
                // landscape body.
                if (isTablet || !isLandscape) UpdateAppImmediatePortraitComposable(
                    model,
                    activity
                ) else {
                    UpdateAppImmediateLandscapeComposable(model, activity)
                }
                // With a constant key, the effect runs once when this branch enters composition
                // and is not relaunched on recomposition. It is skipped on TV, where the TV body
                // focuses its own button.
                LaunchedEffect(null) {
                    screenFocus.requestFocus()
                }
            }
        }
    }
}

/**
 * Portrait body of the immediate screen. The wording and the number of buttons are chosen inside
 * constrainPortrait from the model's step, not by which wrapper called it.
 */
@Composable
private fun UpdateAppImmediatePortraitComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    val isTablet = CommonTools.isTabletLayout()
    AuvioTheme(true) {
        // The handler returns false for every key, so nothing is consumed here and Back still
        // reaches the outer Box's handler.
        Box(modifier = Modifier
            .fillMaxSize()
            .onKeyEvent({ false })
            .background(MaterialTheme.colors.background)) {
            // The 32 dp padding insets the layout, so every link to parent below refers to the
            // padded edges.
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp)
            ) {
                constrainPortrait(tablet = isTablet, model, activity)
            }
        }
    }
}

/**
 * Landscape body of the immediate screen, used only for non-tablets in landscape.
 */
@Composable
private fun UpdateAppImmediateLandscapeComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    AuvioTheme(true) {
        Box(modifier = Modifier
            .fillMaxSize()
            .onKeyEvent({ false })
            .background(MaterialTheme.colors.background)) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp)
            ) {
                constrainLandscape(model, activity)
            }
        }
    }
}

/**
 * TV body of the immediate screen: a centred column with a single button that takes focus on
 * entry.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun UpdateAppImmediateTVComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    AuvioTheme(true) {
        // One requester serves both to give the button its initial focus and as its own left and
        // right neighbour.
        val (focusRequester) = FocusRequester.createRefs()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Image(
                    painterResource(id = R.drawable.intersti), contentDescription = "RTBF Robot",
                    modifier = Modifier.size(150.dp)
                )
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.update_title),
                    color = yellow500,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier.width(650.dp),
                    text = stringResource(id = R.string.update_immediate_message),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                // Left and right both point back to this same button, so horizontal D-pad presses
                // keep focus on it.
                AuvioTvButton(
                    modifier = Modifier
                        .width(240.dp)
                        .height(40.dp),
                    focusRequester = focusRequester,
                    text = stringResource(id = R.string.update_immediate_button_update),
                    focusOrder = {
                        left = focusRequester
                        right = focusRequester
                    },
                    onClick = {
                        when (activity) {
                            is Context -> {
                                // A ComponentActivity is always a Context, so this branch runs
                                // whenever the activity is non-null. With a null activity or a
                                // null model, the click does nothing.
                                model?.updateAppNow(activity                            )
                            }
                        }                    }
                )
                // Runs once when the column enters composition and moves focus to the button, so
                // the remote can press it at once.
                LaunchedEffect(true) {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * Entry point for the optional update screen. Routing, Back handling and focus setup match the
 * immediate entry point; only the bodies it calls differ.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Suppress("ViewModelForwarding")
@Composable
fun UpdateAppOptionalComposable(model: StartupViewModel? = null, onBack: () -> Unit) {
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()
    val (screenFocus) = FocusRequester.createRefs()

    AuvioTheme(true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .onKeyEvent({ key ->
                    if (key.key == Key.Back && key.type == KeyEventType.KeyUp) {
                        onBack()
                        true
                    } else {
                        false
                    }
                })
                .background(MaterialTheme.colors.background)
                .then(
                    if (!isRunningOnTV()) {
                        Modifier
                            .focusRequester(screenFocus)
                            .focusable()
                    } else {
                        Modifier
                    }
                )
        ) {
            val activity = LocalActivity.current
            if (isRunningOnTV()) UpdateAppOptionalTVComposable(
                model,
                activity
            ) else {
                if (isTablet || !isLandscape) UpdateAppOptionalPortraitComposable(
                    model,
                    activity
                ) else {
                    UpdateAppOptionalLandscapeComposable(model, activity)
                }
                // Runs once on the phone and tablet branch to put focus on the outer Box, so the
                // Back handler above can fire.
                LaunchedEffect(null) {
                    screenFocus.requestFocus()
                }
            }
        }
    }
}

/**
 * Portrait body of the optional screen. Unlike the immediate portrait body, its Box has no key
 * handler, so keys go straight to the outer Box.
 */
@Composable
private fun UpdateAppOptionalPortraitComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    val isTablet = CommonTools.isTabletLayout()
    AuvioTheme(true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp)
            ) {
                constrainPortrait(tablet = isTablet, model, activity)
            }
        }
    }
}

/**
 * Landscape body of the optional screen. It shares constrainLandscape with the immediate screen,
 * which picks the wording and buttons from the model's step.
 */
@Composable
private fun UpdateAppOptionalLandscapeComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    val isTablet = CommonTools.isTabletLayout()
    val isLandscape = CommonTools.isLandscapeLayout()

    AuvioTheme(true) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(32.dp)
            ) {
                constrainLandscape(model, activity = activity)
            }
        }
    }
}

/**
 * TV body of the optional screen, with the update and later buttons side by side.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun UpdateAppOptionalTVComposable(
    model: StartupViewModel? = null,
    activity: ComponentActivity? = null
) {
    AuvioTheme(true) {
        // Two separate requesters: the first belongs to the update button and receives the initial
        // focus, the second belongs to the later button.
        val (focusRequester, laterFocusRequester) = FocusRequester.createRefs()
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colors.background)
        ) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Image(
                    painterResource(id = R.drawable.intersti), contentDescription = "RTBF Robot",
                    modifier = Modifier.size(150.dp)
                )
                Text(
                    modifier = Modifier,
                    text = stringResource(id = R.string.update_title),
                    color = yellow500,
                    fontSize = 40.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Text(
                    modifier = Modifier.width(650.dp),
                    text = stringResource(id = R.string.update_optional_message),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // From update, left stays on update and right moves to later.
                    AuvioTvButton(
                        modifier = Modifier
                            .width(240.dp)
                            .height(40.dp),
                        focusRequester = focusRequester,
                        text = stringResource(id = R.string.update_optional_button_update),
                        focusOrder = {
                            left = focusRequester
                            right = laterFocusRequester
                        },
                        onClick = {
                            when (activity) {
                                is Context -> {
                                    // Same non-null check as on the immediate TV button: no
                                    // activity or no model means no action.
                                    model?.updateAppNow(activity)
                                }
                            }                    }
                    )

                    Spacer(Modifier.width(16.dp))

                    // From later, right stays on later and left returns to update, so D-pad focus
                    // moves only between the two buttons.
                    AuvioTvButton(
                        modifier = Modifier
                            .width(240.dp)
                            .height(40.dp),
                        focusRequester = laterFocusRequester,
                        text = stringResource(id = R.string.update_optional_button_later),
                        focusOrder = {
                            right = laterFocusRequester
                            left = focusRequester
                        },
                        onClick = {
                            activity?.let { model?.updateAppLater(it) }
                        }
                    )
                }
                // Focus starts on the update button rather than on later.
                LaunchedEffect(true) {
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * The body of the phone and tablet update screens in portrait: the robot, the title and the
 * message centred, the buttons at the bottom. The step of the startup state tells the immediate
 * update (one button) from the optional one ("later" too).
 */
@Composable
private fun ConstraintLayoutScope.constrainPortrait(
    tablet: Boolean,
    model: StartupViewModel?,
    activity: ComponentActivity?
) {
    // A null model or a null state makes this false. The body then falls back to the optional
    // wording and also shows the later button.
    val immediate = model?.startupState?.value?.step == StartupViewModel.Step.UPDATE_APP_IMMEDIATE
    val (image, title, message, buttons) = createRefs()
    // The packed chain keeps image, title and message together. Because the image is tied to the
    // parent top and the message to the top of the buttons, the group sits centred in the space
    // above the buttons.
    createVerticalChain(image, title, message, chainStyle = ChainStyle.Packed)

    Image(
        painterResource(id = R.drawable.intersti), contentDescription = "RTBF Robot",
        modifier = Modifier
            .size(if (tablet) 200.dp else 150.dp)
            .constrainAs(image) {
                top.linkTo(parent.top)
                bottom.linkTo(title.top)
                centerHorizontallyTo(parent)
            }
    )
    // The top padding is part of the title's measured box, so it adds a 20 dp gap below the image
    // inside the chain.
    Text(
        modifier = Modifier
            .padding(top = 20.dp)
            .constrainAs(title) {
                top.linkTo(image.bottom)
                bottom.linkTo(message.top)
                centerHorizontallyTo(parent)
            },
        text = stringResource(id = R.string.update_title),
        color = yellow500,
        fontSize = if (tablet) 32.sp else 24.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
    Text(
        modifier = Modifier
            .padding(top = 12.dp)
            .constrainAs(message) {
                top.linkTo(title.bottom)
                bottom.linkTo(buttons.top)
                centerHorizontallyTo(parent)
                // On a phone, fillToConstraints takes the full width between the parent edges set
                // by centerHorizontallyTo, so the message spans the padded width and wraps. On a
                // tablet it is fixed at 500 dp and centred.
                width = if (tablet) Dimension.value(500.dp) else Dimension.fillToConstraints
            },
        text = stringResource(id = if (immediate) R.string.update_immediate_message else R.string.update_optional_message),
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
    UpdateButtons(
        immediate, model, activity,
        Modifier.constrainAs(buttons) {
            // The buttons are pinned to the bottom and are not part of the chain; the message's
            // link to their top only sets the lower limit of the chain.
            bottom.linkTo(parent.bottom)
            centerHorizontallyTo(parent)
            // Same width rule as the message: the full padded width on a phone, a centred 340 dp
            // on a tablet.
            width = if (tablet) Dimension.value(340.dp) else Dimension.fillToConstraints
        }
    )
}

/**
 * The body of the phone update screens in landscape: the robot on the left, the title, the
 * message and the buttons on the right.
 */
@Composable
private fun ConstraintLayoutScope.constrainLandscape(
    model: StartupViewModel?,
    activity: ComponentActivity?
) {
    // Same fallback as the portrait body: without a model or state, the optional variant is shown.
    val immediate = model?.startupState?.value?.step == StartupViewModel.Step.UPDATE_APP_IMMEDIATE
    val (image, title, message, buttons) = createRefs()
    // The guideline sits at 40% of the padded width. On a screen 800 dp wide, the content is 736
    // dp after 32 dp of padding on each side. The line then falls 294.4 dp from the padded start,
    // leaving 441.6 dp on the right for the text and buttons.
    val half = createGuidelineFromStart(0.4f)
    // Here title, message and buttons form the chain; the image stays outside it and is centred
    // vertically on its own.
    createVerticalChain(title, message, buttons, chainStyle = ChainStyle.Packed)

    Image(
        painterResource(id = R.drawable.intersti), contentDescription = "RTBF Robot",
        modifier = Modifier
            .size(150.dp)
            .constrainAs(image) {
                // The image is centred in the left part, between the parent start and the
                // guideline.
                centerVerticallyTo(parent)
                start.linkTo(parent.start)
                end.linkTo(half)
            }
    )
    Text(
        modifier = Modifier.constrainAs(title) {
            // With the title tied to the parent top and the buttons to the parent bottom, the
            // packed chain centres the three vertically as one group in the right part.
            top.linkTo(parent.top)
            bottom.linkTo(message.top)
            start.linkTo(half)
            end.linkTo(parent.end)
        },
        text = stringResource(id = R.string.update_title),
        color = yellow500,
        fontSize = 24.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center
    )
    // The padding adds 12 dp above and 20 dp below the message within the chain, separating it
    // from the title and the buttons.
    Text(
        modifier = Modifier
            .padding(top = 12.dp, bottom = 20.dp)
            .constrainAs(message) {
                top.linkTo(title.bottom)
                bottom.linkTo(buttons.top)
                start.linkTo(half)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
        text = stringResource(id = if (immediate) R.string.update_immediate_message else R.string.update_optional_message),
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
    )
    UpdateButtons(
        immediate, model, activity,
        Modifier.constrainAs(buttons) {
            top.linkTo(message.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(half)
            end.linkTo(parent.end)
            // A fixed width, centred between the guideline and the parent end, rather than the
            // whole right part.
            width = Dimension.value(300.dp)
        }
    )
}

/**
 * "Update" opens the store; on the optional screen "later" lets the startup go on.
 */
@Composable
private fun UpdateButtons(
    immediate: Boolean,
    model: StartupViewModel?,
    activity: ComponentActivity?,
    modifier: Modifier
) {
    // The caller's modifier carries the constraints and the width; each button fills that width,
    // with 12 dp between them.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // The label differs by variant, but the action is the same. The click does nothing if the
        // activity or the model is null.
        AuvioButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = if (immediate) R.string.update_immediate_button_update else R.string.update_optional_button_update),
            enabled = true,
            onClick = { activity?.let { model?.updateAppNow(it) } }
        )
        // Only the optional variant gets the second button, which calls updateAppLater.
        if (!immediate) {
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.update_optional_button_later),
                onClick = { activity?.let { model?.updateAppLater(it) } }
            )
        }
    }
}
