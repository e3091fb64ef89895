/*
 * Renders the body of a TV popup where the user picks one of three parental ratings and confirms
 * the choice. The pending choice lives in the caller-owned selectedParentalControl state: each
 * rating row writes into it, and on every recomposition the text below is rebuilt from it. The
 * validate button is enabled only while the choice differs from the current rating, with a null
 * current rating counted as CSA_16. On first composition, focus goes to the row for the current
 * rating. uiState drives an error snackbar and a blocking loader drawn over the popup.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.BlockingLoading
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.user.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalComposeUiApi::class)
@Composable
internal fun BoxScope.ModifyParentalControlPopupContent(
    selectedParentalControl: MutableState<ParentalRating>,
    appContainer: CommonSharedAppContainer,
    viewModel: ParentalControlViewModel,
    currentParentalControl: State<ParentalRating?>,
    uiState: State<ParentalControlViewModel.State?>,
    snackbarCoroutineScope: CoroutineScope,
    popupScaffoldState: ScaffoldState
) {
    // Four requesters that tie the rows and the validate button together for D-pad movement and
    // for the initial focus request further down.
    val (allRatingFocusRequester, csa16FocusRequester, csa12FocusRequester, validateFocusRequester) =
        FocusRequester.createRefs()

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Read once on first composition, with true used when the helper's value is null; remember
        // has no key, so later changes to the helper's value are not picked up here.
        var isSecured by remember {
            mutableStateOf(appContainer.kidsModeHelper.isSecured.value ?: true)
        }

        Spacer(modifier = Modifier.height(47.dp))

        Text(
            text = stringResource(id = R.string.parental_control_modify_parental_title),
            color = yellow500,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts
        )

        Spacer(modifier = Modifier.height(48.dp))

        // Each row gets its selected flag from a type check on the shared state, and a setter
        // lambda remembered per state holder, so the lambda is rebuilt only if a different
        // MutableState is passed in.
        ParentalLevelItem(
            viewModel,
            Modifier.focusOrder(allRatingFocusRequester) { },
            ParentalRating.ALL,
            selectedParentalControl.value is ParentalRating.ALL,
            remember(selectedParentalControl) {
                { rating: ParentalRating -> selectedParentalControl.value = rating }
            }
        )

        Spacer(modifier = Modifier.height(13.dp))

        ParentalLevelItem(
            viewModel,
            Modifier.focusOrder(csa16FocusRequester) { },
            ParentalRating.CSA_16,
            selectedParentalControl.value is ParentalRating.CSA_16,
            remember(selectedParentalControl) {
                { rating: ParentalRating -> selectedParentalControl.value = rating }
            }
        )

        Spacer(modifier = Modifier.height(13.dp))

        // The lowest row decides whether pressing down can leave the list: with current null (read
        // as CSA_16) and CSA_12 selected, the values differ, so down reaches validate; with CSA_16
        // selected, down stays on this row because the button would be disabled.
        ParentalLevelItem(
            viewModel,
            Modifier.focusOrder(csa12FocusRequester) {
                // Only move down to the validate button when the selection differs from the current rating
                down = if ((currentParentalControl.value ?: ParentalRating.CSA_16) != selectedParentalControl.value)
                    validateFocusRequester
                else
                    csa12FocusRequester
            },
            ParentalRating.CSA_12,
            selectedParentalControl.value is ParentalRating.CSA_12,
            remember(selectedParentalControl) {
                { rating: ParentalRating -> selectedParentalControl.value = rating }
            }
        )

        // Bold yellow style applied only to the trailing text_2 sentence in the restricted cases.
        val strongStyle = SpanStyle(
            color = yellow500,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(123.dp))

        // Rebuilt on each recomposition from the pending choice, so the explanation follows the
        // selection before anything is saved.
        val annotatedText: AnnotatedString = buildAnnotatedString {
            when (selectedParentalControl.value) {
                // ALL shows a single plain message and no rating icons.
                ParentalRating.ALL -> {
                    append(stringResource(id = R.string.parental_control_modify_parental_disabled))
                }

                // CSA_12 places both the 12 and 16 icons between text_1 and the bold text_2,
                // joined by the localized "and".
                ParentalRating.CSA_12 -> {
                    append(stringResource(id = R.string.parental_control_modify_parental_text_1))
                    // Inline ids follow the pattern icon<rating string>_18x18y and must match keys
                    // in inlineContentMap, which is handed to Text below.
                    appendInlineContent(id = "icon${ParentalRating.CSA_12.toRatingString()}_18x18y")
                    append(" ${stringResource(id = R.string.parental_control_modify_and)} ")
                    appendInlineContent(id = "icon${ParentalRating.CSA_16.toRatingString()}_18x18y")
                    withStyle(style = strongStyle) {
                        append(stringResource(id = R.string.parental_control_modify_parental_text_2))
                    }
                }

                // CSA_16 shows only one icon, built from the selected value, which here is always
                // CSA_16.
                ParentalRating.CSA_16 -> {
                    append(
                        stringResource(id = R.string.parental_control_modify_parental_text_1)
                    )
                    appendInlineContent(id = "icon${selectedParentalControl.value.toRatingString()}_18x18y")
                    withStyle(style = strongStyle) {
                        append(stringResource(id = R.string.parental_control_modify_parental_text_2))
                    }
                }

                else -> {}
            }
        }

        // Wrapped to at most three lines, with an ellipsis after that, inside 45dp side padding.
        Text(
            text = annotatedText,
            modifier = Modifier.padding(start = 45.dp, end = 45.dp),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            inlineContent = inlineContentMap
        )
        // The constant key makes this run only once, on entering composition, after the rows have
        // attached their requesters. ALL and CSA_12 map to their own rows, while CSA_16, null and
        // any other value map to the CSA_16 row.
        LaunchedEffect(true) {
            when (currentParentalControl.value) {
                ParentalRating.ALL -> allRatingFocusRequester
                ParentalRating.CSA_12 -> csa12FocusRequester
                else -> csa16FocusRequester
            }.requestFocus()
        }
    }

    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 37.dp)
    ) {
        // Uses the same enabled rule as the CSA_12 down rule, so D-pad focus reaches the button
        // only while it can be pressed.
        AuvioTvButton(
            modifier = Modifier.size(180.dp, 47.dp),
            focusRequester = validateFocusRequester,
            text = stringResource(id = R.string.parental_control_validate),
            enabled = (currentParentalControl.value ?: ParentalRating.CSA_16) != selectedParentalControl.value,
            focusOrder = { },
            backgroundColor = Color(0xFFCCCCCC),
            onClick = SaveParentalControl(viewModel, selectedParentalControl)
        )
    }

    // The effect is keyed on a constant, so it fires once each time the error state enters
    // composition, not on every recomposition while the state stays the same.
    if (uiState.value is ParentalControlViewModel.State.ParentalControlModificationError) {
        val errorMessage = stringResource(id = R.string.parental_control_pin_general_error)
        LaunchedEffect(true) {
            // Launched in the outer snackbar scope rather than the effect's own scope, so the
            // snackbar keeps showing if uiState changes and this effect leaves composition.
            snackbarCoroutineScope.launch {
                popupScaffoldState.snackbarHostState.showSnackbar(errorMessage)
            }
        }
    }

    // Both the modifying and PIN-initializing states show the same loader.
    if (uiState.value is ParentalControlViewModel.State.ModifyingParentalControl ||
        uiState.value is ParentalControlViewModel.State.InitializingPinCode
    ) {
        // Declared last in the Box scope, so it is drawn above the column and the button.
        BlockingLoading()
    }
}
