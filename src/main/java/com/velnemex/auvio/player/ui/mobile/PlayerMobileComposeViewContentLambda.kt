/*
 * Builds the mobile player screen as a composable: a black, full-size box that shows either the
 * player layers or an error view, then may overlay a parental control popup. Error, parental
 * control state and old pin code come from the view's view models through LiveData observed as
 * Compose state, so a change to them recomposes this content. Both popups build the same styled
 * age text, with an inline age icon, and the create popup adds a closing paragraph. Back presses
 * and popup buttons are handed to action objects that receive the view.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.PopupProperties
import com.velnemex.auvio.player.ui.AdPlayerComposable
import com.velnemex.auvio.player.ui.PlayerComposable
import com.velnemex.auvio.player.ui.checkPinCodePopupBackground
import com.velnemex.auvio.player.ui.createPinCodePopupBackground
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.ParentalControlCheckPinCodePopup
import com.velnemex.ethanol.common.ui.components.ParentalControlCreatePinCodePopup
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating

internal class PlayerMobileComposeViewContentLambda(
    private val view: PlayerMobileComposeView
) {
    /**
     * Called from a composition. Box stacks its children in call order, so later children draw
     * over earlier ones.
     */
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .background(color = Color.Black)
                .fillMaxHeight()
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = false
        ) {
            // While this is in the composition, the system back press goes to ContentCloseAction
            // instead of the default handling.
            BackHandler(onBack = ContentCloseAction(view))
            // observeAsState yields null until the LiveData holds a value, so with no error
            // emitted yet the player branch is shown.
            val errorDetails = view.stateViewModel.errorMessage.observeAsState()
            val parentalControlState =
                view.parentalControlViewModel.state.observeAsState()

            // With no error the player, the themed interface and the ad player are stacked in that
            // order, so ads sit over the interface and the interface over the video; any error
            // replaces all three with the error view.
            if (errorDetails.value == null) {
                PlayerComposable(
                    view.context,
                    view.stateViewModel
                )
                view.InterfaceThemedComposable()
                AdPlayerComposable(
                    view.context,
                    view.stateViewModel
                )
            } else {
                InterfaceError(view.stateViewModel)
            }

            // This is observed here so that ContentUnlockPlayerAction receives the State and reads the
            // current value when it runs.
            val pinCode = view.parentalControlViewModel.oldPinCode.observeAsState()

            // Called directly in the composable body, so it runs again on every recomposition of
            // this content, not just once.
            view.parentalControlViewModel.refreshHasPinCode()

            // Uses the state's baseState when it has one, otherwise the state itself; if no state
            // has been emitted both are null and no popup is shown.
            val baseState = parentalControlState.value?.baseState ?: parentalControlState.value
            // The check popup serves both the check and the initialize states; the popups are
            // composed after the player layers, so they draw above them.
            if (baseState == ParentalControlViewModel.State.ParentalControlCheckPinCode || baseState == ParentalControlViewModel.State.InitializePinCode) {
                // Dismissal force-closes through the view, reinit starts a new pin, and validation
                // gets the observed pin code State to read later.
                ParentalControlCheckPinCodePopup(
                    onDismissRequest = ContentForceCloseAction(view),
                    onReinitPinCode = ContentInitPinAction(view),
                    onValidate = ContentUnlockPlayerAction(view, pinCode),
                    properties = PopupProperties(focusable = true),
                    title = AnnotatedString(
                        stringResource(R.string.parental_control_player_popup_title)
                    ),
                    text = AnnotatedString.Builder().let {
                        // Text is built as three runs: a medium-weight lead-in, an inline icon,
                        // then a bold white sentence.
                        val builder = it
                        // pushStyle returns an index. Popping it right after the append keeps the style stack
                        // balanced even if append throws.
                        val nested = builder.pushStyle(
                            style = SpanStyle(
                                color = Color(4291611852L),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        )
                        builder.append(
                            stringResource(R.string.parental_control_player_popup_text_age_1)
                        )
                        builder.pop(nested)
                        // Falls back to the 16+ icon when no rating is set
                        var ratingExt: ParentalRating? = ParentalRating.CSA_16
                        // Read as a plain LiveData value, not observed, so it is whatever the view
                        // model holds when this runs.
                        val currentParentalControl =
                            view.parentalControlViewModel.currentParentalControl.value
                        if (currentParentalControl != null) {
                            ratingExt = currentParentalControl
                        }
                        // A null rating becomes CSA_16 and shows the 16 icon; CSA_12 shows the 12
                        // icon; any other rating gets no icon. The ids must match keys in
                        // inlineContentMap.
                        if (ratingExt == ParentalRating.CSA_12) {
                            builder.appendInlineContent(id = "icon-12_20x20")
                        } else if (ratingExt == ParentalRating.CSA_16) {
                            builder.appendInlineContent(id = "icon-16_20x20")
                        }
                        val nested2 = builder.pushStyle(
                            style = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montserratFonts
                            )
                        )
                        builder.append(
                            stringResource(R.string.parental_control_player_popup_text_age_2)
                        )
                        // Only when no rating is set is the default wording added, matching the 16
                        // icon used as the fallback above.
                        if (view.parentalControlViewModel.currentParentalControl.value == null) {
                            builder.append(
                                stringResource(R.string.parental_control_player_popup_text_age_default)
                            )
                        }
                        // Ends the bold span so only the second sentence and any default wording
                        // are bold.
                        builder.pop(nested2)
                        builder.toAnnotatedString()
                    },
                    inlineContent = inlineContentMap,
                    backgroundContent = checkPinCodePopupBackground
                )
            } else if (baseState == ParentalControlViewModel.State.ParentalControlCreatePinCodePopup) {
                // The dismiss and validate actions here differ from the check popup: dismissal
                // uses ForceCloseAction and validation opens parental control settings.
                ParentalControlCreatePinCodePopup(
                    onDismissRequest = ForceCloseAction(view),
                    onValidate = OpenParentalControlAction(view),
                    properties = PopupProperties(focusable = true),
                    title = AnnotatedString(
                        stringResource(R.string.parental_control_player_popup_title)
                    ),
                    text = AnnotatedString.Builder().let {
                        val builder2 = it
                        val nested3 = builder2.pushStyle(
                            style = SpanStyle(
                                color = Color(4291611852L),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        )
                        builder2.append(
                            stringResource(R.string.parental_control_player_popup_text_age_1)
                        )
                        builder2.pop(nested3)
                        // Same fallback as the check popup: null shows the 16 icon, CSA_12 the 12
                        // icon, other ratings no icon.
                        var ratingExt: ParentalRating? = ParentalRating.CSA_16
                        val currentParentalControl =
                            view.parentalControlViewModel.currentParentalControl.value
                        if (currentParentalControl != null) {
                            ratingExt = currentParentalControl
                        }
                        if (ratingExt == ParentalRating.CSA_12) {
                            builder2.appendInlineContent(id = "icon-12_20x20")
                        } else if (ratingExt == ParentalRating.CSA_16) {
                            builder2.appendInlineContent(id = "icon-16_20x20")
                        }
                        val nested4 = builder2.pushStyle(
                            style = SpanStyle(
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                fontFamily = montserratFonts
                            )
                        )
                        builder2.append(
                            stringResource(R.string.parental_control_player_popup_text_age_2)
                        )
                        // Default wording is appended only when no rating is set, as in the check
                        // popup.
                        if (view.parentalControlViewModel.currentParentalControl.value == null) {
                            builder2.append(
                                stringResource(R.string.parental_control_player_popup_text_age_default)
                            )
                        }
                        builder2.pop(nested4)
                        // This third run exists only in the create popup and reuses the lead-in
                        // style.
                        val nested5 = builder2.pushStyle(
                            style = SpanStyle(
                                color = Color(4291611852L),
                                fontWeight = FontWeight.Medium,
                                fontFamily = montserratFonts
                            )
                        )
                        // Two line breaks leave a blank line before the must-create message,
                        // setting it off as its own paragraph.
                        builder2.append("\n\n")
                        builder2.append(
                            stringResource(R.string.parental_control_player_popup_must_create)
                        )
                        builder2.pop(nested5)
                        // Every pushed style has been popped by this point, so no span stays open
                        // when the string is built.
                        builder2.toAnnotatedString()
                    },
                    inlineContent = inlineContentMap,
                    backgroundContent = createPinCodePopupBackground
                )
            }
        }
    }
}
