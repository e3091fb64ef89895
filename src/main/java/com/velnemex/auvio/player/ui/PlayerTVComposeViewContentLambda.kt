/*
 * Builds the full-screen Compose content of the TV player view. A back press finishes the hosting
 * activity. The content then checks the state view model for an error: with none, it stacks the
 * player, the themed interface and the ad player; with one, it shows an error dialog themed by the
 * current player type. Above either branch it watches the parental control view model and shows a
 * PIN check popup or a PIN creation popup. Both popups finish the activity when dismissed, and
 * their text is built from styled resource strings plus an inline item chosen by the current
 * rating.
 */
package com.velnemex.auvio.player.ui

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.components.ParentalControlCheckPinCodeTvPopup
import com.velnemex.ethanol.common.ui.components.ParentalControlCreatePinCodeTvPopup
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

/**
 * Content block bound to one PlayerTVComposeView; it reads player and parental control state
 * through that view's two view models.
 */
internal class PlayerTVComposeViewContentLambda(
    private val view: PlayerTVComposeView
) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The transparent background fills the whole view, and children are placed at the top
        // start corner unless they position themselves.
        Box(
            modifier = Modifier
                .background(Color.Transparent)
                .fillMaxHeight()
                .fillMaxWidth(), contentAlignment = Alignment.TopStart
        ) {
            // If the view's context is not an Activity, the as? cast yields null and the back
            // press does nothing.
            BackHandler {
                (view.context as? Activity)?.finish()
            }

            // Because the value is observed, changes to errorMessage recompose this block; a null
            // value takes the playback branch.
            val errorDetails = view.stateViewModel.errorMessage
                .observeAsState().value
            val parentalControlState by view.parentalControlViewModel.state
                .observeAsState()

            // A Box draws its children in call order, so the ad player sits above the interface,
            // which sits above the player.
            if (errorDetails == null) {
                view.PlayerComposable()
                view.InterfaceThemedComposable()
                AdPlayerComposable(view.context, view.stateViewModel)
            } else {
                // A null playerType falls back to NORMAL, so the error dialog always gets a theme.
                PlayerTheme(
                    playerType = (view
                        .stateViewModel.playerType
                        .value)
                        ?: PlayerInterfaceType.NORMAL
                ) {
                    // The dialog content is constructed with the error and the view, then invoked
                    // at once as a composable.
                    PlayerTVErrorDialogContent(errorDetails, view)()
                }
            }
            // The entered PIN is observed so that the onValidate callback below reads its latest
            // value.
            val oldPinCode by view
                .parentalControlViewModel.oldPinCode
                .observeAsState()
            // This call runs on every composition of this block, so the view model is asked to
            // refresh each time this content recomposes.
            view.parentalControlViewModel.refreshHasPinCode()
            // A wrapping state is handled like the state it is based on.
            val currentParentalControlState =
                parentalControlState?.baseState ?: parentalControlState
            // Both the check state and InitializePinCode open the check popup; a wrapper whose
            // baseState is one of them also lands here.
            if (currentParentalControlState ==
                ParentalControlViewModel.State.ParentalControlCheckPinCode ||
                currentParentalControlState ==
                ParentalControlViewModel.State.InitializePinCode
            ) {
                // Dismissing the popup finishes the activity. The two other callbacks hand off to
                // the view model, and onValidate passes the observed oldPinCode.
                ParentalControlCheckPinCodeTvPopup(
                    onDismissRequest = {
                        (view.context as? Activity)?.finish()
                    },
                    onReinitPinCode = {
                        view.parentalControlViewModel.initiazePinCode()
                    },
                    onValidate = {
                        view.parentalControlViewModel.unlockPlayerCheckPinCode(oldPinCode!!)
                    },
                    properties = PopupProperties(focusable = true),
                    title = AnnotatedString(stringResource(R.string.parental_control_player_popup_title)),
                    text = buildAnnotatedString {
                        // The text is built in three runs: a medium-weight first part, an optional
                        // inline item, and a bold second part.
                        withStyle(
                            style = SpanStyle(
                                color = Color.White, fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        ) {
                            append(stringResource(R.string.parental_control_player_popup_text_age_1))
                        }
                        // A null rating counts as CSA_16 when choosing the inline item. For
                        // example, null or CSA_16 gives the 16 key, CSA_12 gives the 12 key, and
                        // any other rating gives no item.
                        when (view.parentalControlViewModel
                            .currentParentalControl.value
                            ?: ParentalRating.CSA_16) {
                            // Each key must match an entry in inlineContentMap, which supplies the
                            // content drawn in its place.
                            ParentalRating.CSA_12 -> {
                                appendInlineContent("icon-12_16x16")
                            }

                            ParentalRating.CSA_16 -> {
                                appendInlineContent("icon-16_16x16")
                            }

                            else -> {
                                // Nothing to do.
                            }
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color.White, fontWeight = FontWeight.Bold,
                                fontFamily = montserratFonts
                            )
                        ) {
                            append(stringResource(R.string.parental_control_player_popup_text_age_2))
                            // Only a null rating appends the default wording, inside the same bold
                            // style. So the null case reads as the CSA_16 item followed by that
                            // wording.
                            if (view.parentalControlViewModel
                                    .currentParentalControl
                                    .value == null
                            ) {
                                append(
                                    stringResource(
                                        R.string.parental_control_player_popup_text_age_default
                                    )
                                )
                            }
                        }
                    },
                    inlineContent = inlineContentMap,
                    backgroundContent = checkPinCodePopupBackground
                )
            } else if (currentParentalControlState ==
                ParentalControlViewModel.State.ParentalControlCreatePinCodePopup
            ) {
                // Here onValidate calls initiazePinCode, the same call the check popup makes from
                // onReinitPinCode. This popup also uses its own background.
                ParentalControlCreatePinCodeTvPopup(
                    onDismissRequest = {
                        (view.context as? Activity)?.finish()
                    },
                    onValidate = {
                        view.parentalControlViewModel.initiazePinCode()
                    },
                    properties = PopupProperties(focusable = true),
                    title = AnnotatedString(stringResource(R.string.parental_control_player_popup_title)),
                    text = buildAnnotatedString {
                        // The text is built like the check popup's text through the bold run; only
                        // the final run below is added.
                        withStyle(
                            style = SpanStyle(
                                color = Color.White, fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        ) {
                            append(stringResource(R.string.parental_control_player_popup_text_age_1))
                        }
                        // The rating rule is the same as in the check popup: null counts as
                        // CSA_16, and ratings other than CSA_12 and CSA_16 get no inline item.
                        when (view.parentalControlViewModel
                            .currentParentalControl.value
                            ?: ParentalRating.CSA_16) {
                            ParentalRating.CSA_12 -> {
                                appendInlineContent("icon-12_16x16")
                            }

                            ParentalRating.CSA_16 -> {
                                appendInlineContent("icon-16_16x16")
                            }

                            else -> {
                                // Nothing to do.
                            }
                        }
                        withStyle(
                            style = SpanStyle(
                                color = Color.White, fontWeight = FontWeight.Bold,
                                fontFamily = montserratFonts
                            )
                        ) {
                            append(stringResource(R.string.parental_control_player_popup_text_age_2))
                            // As above, only a null rating adds the default wording after the bold
                            // age text.
                            if (view.parentalControlViewModel
                                    .currentParentalControl
                                    .value == null
                            ) {
                                append(
                                    stringResource(
                                        R.string.parental_control_player_popup_text_age_default
                                    )
                                )
                            }
                        }
                        // This extra medium-weight run appears only in the create popup: two line
                        // breaks, then the message that a PIN must be created.
                        withStyle(
                            style = SpanStyle(
                                color = Color.White, fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        ) {
                            append("\n\n")
                            append(
                                stringResource(
                                    R.string.parental_control_player_popup_must_create
                                )
                            )
                        }
                    },
                    inlineContent = inlineContentMap,
                    backgroundContent = createPinCodePopupBackground
                )
            }
        }
    }
}
