/*
 * Builds the mobile parental-control screen in Compose from a ParentalControlViewModel taken from
 * LocalViewModels. Its LiveData values (PIN present, fold flags, state, current rating, PIN
 * entries) are observed and decide which sections show, while clicks go back to the view model
 * through its fold methods and through the action objects passed as callbacks. Without a PIN only
 * the creation form can appear; with one, the PIN-change form and the level selector appear, each
 * folding on its own. The chosen level and the kids-space checkbox live in local remembered state
 * until a submit action uses them. StateMessage reports results at the bottom, and a check popup
 * is drawn over everything while the state is the PIN check.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.ui.components.ParentalControlCheckPinCodePopup
import com.velnemex.ethanol.common.ui.components.ParentalControlPinButton
import com.velnemex.ethanol.common.ui.components.ParentalControlPinTextField
import com.velnemex.ethanol.common.ui.components.PinTextFieldType
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel.State
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.user.R

/**
 * Rating icons for the texts: the plain ones for the info line and the popup, the yellow ones for
 * the selected level row.
 */
private val inlineContentMap = mapOf(
    "icon-12" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl1),
    "icon-16" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl2),
    "icon-12y" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl3),
    "icon-16y" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl4),
)

/**
 * Holds only the plain icon keys, since the popup text builds its key without the "y" suffix that
 * selected rows use.
 */
private val popupInlineContentMap = mapOf(
    "icon-12" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl5),
    "icon-16" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter), ComposableSingletonsMenuParentalControl6),
)

/**
 * An error state goes back to the form it belongs to before a new attempt.
 */
internal fun resetError(viewModel: ParentalControlViewModel) {
    // When the state or its baseState is null, nothing is updated.
    viewModel.state.value?.baseState?.let { viewModel.updateState(it) }
}

/**
 * Parental control settings on mobile: create the PIN, or modify it and the control level. The
 * view model comes from localViewModels; a level change that needs the PIN opens the check popup.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuParentalControl(onNavigateBack: () -> Unit) {
    // Because of the !!, this composable must run under a LocalViewModels that holds a
    // parentalControlViewModel, or it throws.
    val viewModel: ParentalControlViewModel = LocalViewModels.current.parentalControlViewModel!!
    val appContainer: CommonSharedAppContainer = LocalAppContainer.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // Until the LiveData emit, observeAsState supplies these starting values: no PIN and nothing
    // to validate, all three sections folded, and null for the state, the current rating and both
    // PIN entries.
    val hasPinCode by viewModel.hasPinCode.observeAsState(false)
    val canValidatePinCode by viewModel.canValidatePinCode.observeAsState(false)
    val uiState by viewModel.state.observeAsState()
    val currentParentalControl by viewModel.currentParentalControl.observeAsState()
    val pinCodeCreationFolded by viewModel.pinCodeCreationFolded.observeAsState(true)
    val pinCodeModificationFolded by viewModel.pinCodeModificationFolded.observeAsState(true)
    val parentalControlModificationFolded by viewModel.parentalControlModificationFolded.observeAsState(true)
    // Kept as State holders rather than read with by, so the holders themselves are handed to the
    // action objects below.
    val pinOld = viewModel.oldPinCode.observeAsState()
    val pinNew = viewModel.newPinCode.observeAsState()

    // Seeded once from isSecured, with true when that has no value; remember keeps it across
    // recompositions, and later isSecured changes do not reset it. Both PIN forms share this one
    // state.
    val checked = remember { mutableStateOf(appContainer.kidsModeHelper.isSecured.value ?: true) }
    // Taken once at first composition: if currentParentalControl is still null then, the selection
    // starts at CSA_16, and a later emission does not move it. The level rows edit this value and
    // the popup text reads it.
    val selectedParentalControl = remember { mutableStateOf<ParentalRating>(currentParentalControl ?: ParentalRating.CSA_16) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = "Navigate back",
                modifier = Modifier.clickable(onClick = onNavigateBack),
                tint = MaterialTheme.colors.onBackground
            )
            Spacer(modifier = Modifier.size(12.dp))
            Text(
                text = stringResource(R.string.parental_control_title),
                color = MaterialTheme.colors.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montserratFonts
            )
        }

        Text(
            text = buildAnnotatedString {
                // ALL shows the disabled text with no icon. Any other value, including null, shows
                // the sentence with an icon, and null falls back to the CSA_16 icon plus the
                // default note.
                if (currentParentalControl == ParentalRating.ALL) {
                    append(stringResource(R.string.parental_control_info_text_disabled))
                } else {
                    append(stringResource(R.string.parental_control_info_text_1))
                    // The id is "icon" followed by toRatingString() and is looked up in
                    // inlineContentMap, so an icon is drawn only when that joined id is one of the
                    // map keys; for instance, a suffix of "-12" gives "icon-12".
                    appendInlineContent("icon${(currentParentalControl ?: ParentalRating.CSA_16).toRatingString()}")
                    append(stringResource(R.string.parental_control_info_text_2))
                    if (currentParentalControl == null) {
                        append(stringResource(R.string.parental_control_info_text_default))
                    }
                }
            },
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = montserratFonts,
            inlineContent = inlineContentMap
        )

        // Shows the creation form for false or null, so until hasPinCode emits true the PIN-change
        // and level sections stay hidden.
        if (hasPinCode != true) {
            SectionTitle(R.string.parental_control_create_pin_button, pinCodeCreationFolded) {
                viewModel.foldOrUnfoldPinCodeCreation()
            }
            if (!pinCodeCreationFolded) {
                FieldLabel(R.string.parental_control_enter_create_new_pin)
                ParentalControlPinTextField(PinTextFieldType.CreatePin)
                FieldLabel(R.string.parental_control_confirm_create_new_pin)
                ParentalControlPinTextField(PinTextFieldType.CreatePinConfirmation)
                // The checkbox writes through the toggle object built on the same checked state.
                SecureKidsSpace(checked, CreatePinCheckedToggle(checked))
                // Enabled only when the view model says the entries can be validated and no
                // creation is running, so a second tap cannot submit again while
                // State.CreatingPinCode holds.
                ParentalControlPinButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.parental_control_validate),
                    isActive = canValidatePinCode == true && uiState != State.CreatingPinCode,
                    onClick = CreatePinSubmitAction(keyboardController, viewModel, pinNew, checked)
                )
            }
        } else {
            SectionTitle(R.string.parental_control_modify_pin_button, pinCodeModificationFolded) {
                viewModel.foldOrUnfoldPinCodeModification()
            }
            if (!pinCodeModificationFolded) {
                FieldLabel(R.string.parental_control_enter_current_pin)
                ParentalControlPinTextField(PinTextFieldType.ModifyPinCurrent)
                FieldLabel(R.string.parental_control_enter_new_pin)
                ParentalControlPinTextField(PinTextFieldType.ModifyPinNew)
                FieldLabel(R.string.parental_control_confirm_new_pin)
                ParentalControlPinTextField(PinTextFieldType.ModifyPinNewConfirmation)
                SecureKidsSpace(checked, ModifyPinCheckedToggle(checked))
                // The reset link sits inside the PIN-change form; its click handler is built from
                // the keyboard controller and the view model.
                ForgotPin(ModifyPinHideKeyboardAction(keyboardController, viewModel))
                // Same rule as for creation, with State.ModifyingPinCode as the running state that
                // disables the button.
                ParentalControlPinButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.parental_control_validate),
                    isActive = canValidatePinCode == true && uiState != State.ModifyingPinCode,
                    onClick = ModifyPinSubmitAction(keyboardController, viewModel, pinOld, pinNew, checked)
                )
            }

            // The level selector appears only in the branch where a PIN already exists.
            SectionTitle(R.string.parental_control_modify_parental_button, parentalControlModificationFolded) {
                viewModel.foldOrUnfoldParentalControlModifier()
            }
            if (!parentalControlModificationFolded) {
                FieldLabel(R.string.parental_control_modify_parental_title)
                // All three rows share selectedParentalControl. Each click action receives the
                // row's rating, and the row whose rating equals the current value draws as
                // selected. Nothing reaches the view model until the button below is pressed.
                ParentalLevelItem(ParentalRating.ALL, selectedParentalControl, SelectAllParentalRating(selectedParentalControl))
                ParentalLevelItem(ParentalRating.CSA_12, selectedParentalControl, ParentalLevelCsa12Selector(selectedParentalControl))
                ParentalLevelItem(ParentalRating.CSA_16, selectedParentalControl, SelectCsa16ParentalRating(selectedParentalControl))
                // Unlike the PIN buttons, this one does not wait for a validation flag; it is
                // disabled only while State.ModifyingParentalControl holds.
                ParentalControlPinButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.parental_control_validate),
                    isActive = uiState != State.ModifyingParentalControl,
                    onClick = KeyboardHideAndSetParentalControl(keyboardController, viewModel, selectedParentalControl)
                )
            }
        }

        // Drawn for every state; StateMessage shows nothing for states it does not map.
        StateMessage(uiState)
    }

    // Compares baseState when the state has one, and otherwise the state itself. The popup
    // therefore stays up both in State.ParentalControlCheckPinCode and in any state whose
    // baseState is that; a null state shows no popup. It is drawn after the Column, over the
    // screen.
    if ((uiState?.baseState ?: uiState) == State.ParentalControlCheckPinCode) {
        ParentalControlCheckPinCodePopup(
            onDismissRequest = ModifyParentalControlAction(viewModel),
            onReinitPinCode = InitiazePinCodeAction(viewModel),
            onValidate = SetCheckPinCodeAction(viewModel, pinOld),
            title = AnnotatedString(stringResource(R.string.parental_control_modification_popup_title)),
            text = buildAnnotatedString {
                // Reads the local selection, not currentParentalControl, so the popup describes
                // the level about to be applied.
                if (selectedParentalControl.value == ParentalRating.ALL) {
                    append(stringResource(R.string.parental_control_modification_popup_text_all))
                } else {
                    append(stringResource(R.string.parental_control_modification_popup_text_age_1))
                    appendInlineContent("icon${selectedParentalControl.value.toRatingString()}")
                    append(stringResource(R.string.parental_control_modification_popup_text_age_2))
                }
            },
            inlineContent = popupInlineContentMap,
            backgroundContent = ComposableSingletonsMenuParentalControl7
        )
    }
}

/**
 * Tapping anywhere on the full-width title runs onClick; the primary colour marks an unfolded
 * section, white a folded one.
 */
@Composable
private fun SectionTitle(text: Int, folded: Boolean, onClick: () -> Unit) {
    Text(
        text = stringResource(text),
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp),
        color = if (folded) Color.White else MaterialTheme.colors.primary,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts
    )
}

@Composable
private fun FieldLabel(text: Int) {
    Text(
        text = stringResource(text),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts
    )
}

/**
 * The caller owns the state; the checkbox only shows checked.value and reports changes through
 * onCheckedChange.
 */
@Composable
private fun SecureKidsSpace(checked: MutableState<Boolean>, onCheckedChange: (Boolean) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(
            checked = checked.value,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
        )
        Text(
            text = stringResource(R.string.parental_control_secure_kids_space),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = montserratFonts
        )
    }
}

@Composable
private fun ForgotPin(onReinitPinCode: () -> Unit) {
    Text(
        text = stringResource(R.string.parental_control_forgot_pin),
        color = Color.White,
        fontSize = 14.sp,
        fontFamily = montserratFonts
    )
    Text(
        text = stringResource(R.string.parental_control_reinit_pin),
        modifier = Modifier.clickable(onClick = onReinitPinCode),
        color = MaterialTheme.colors.primary,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
        textDecoration = TextDecoration.Underline
    )
}

@Composable
private fun ParentalLevelItem(
    rating: ParentalRating,
    selected: MutableState<ParentalRating>,
    onClick: (ParentalRating) -> Unit,
) {
    // Selection is equality between the row's rating and the shared value, so at most one row is
    // marked at a time.
    val isSelected = selected.value == rating
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .clickable { onClick(rating) },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(if (isSelected) R.drawable.ic_check_box_on else R.drawable.ic_check_box_off),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = buildAnnotatedString {
                if (rating == ParentalRating.ALL) {
                    append(stringResource(R.string.parental_control_item_disabled))
                } else {
                    append(stringResource(R.string.parental_control_item_text_1))
                    // Appends "y" for the selected row to pick the yellow icon key; for example, a
                    // rating whose toRatingString() is "-16" gives "icon-16y" when selected. ALL
                    // rows take the other branch and draw no icon.
                    appendInlineContent("icon${rating.toRatingString()}${if (isSelected) "y" else ""}")
                    append(stringResource(R.string.parental_control_item_text_2))
                }
            },
            color = if (isSelected) MaterialTheme.colors.primary else Color.White,
            fontSize = 14.sp,
            fontFamily = montserratFonts,
            inlineContent = inlineContentMap
        )
    }
}

@Composable
private fun StateMessage(uiState: State?) {
    // Success states are matched as single values with ==, and the four error states by type with
    // is. Any other state, including null and the in-progress states, maps to null.
    val message = when (uiState) {
        State.PinCodeCreated -> R.string.parental_control_pin_creation_success
        State.PinCodeModified -> R.string.parental_control_pin_modification_success
        State.InitializedPinCode -> R.string.parental_control_pin_initialized
        State.ParentalControlModified -> R.string.parental_control_parental_modification_success
        is State.PinCodeCreationError, is State.PinCodeModificationError -> R.string.parental_control_pin_general_error
        is State.InitializePinCodeError, is State.ParentalControlModificationError -> R.string.parental_control_error
        else -> null
    }
    // Must list the same four error types as the branches above; it only chooses between the two
    // text colours.
    val isError = uiState is State.PinCodeCreationError || uiState is State.PinCodeModificationError ||
        uiState is State.InitializePinCodeError || uiState is State.ParentalControlModificationError
    // When no message applies, StateMessage emits nothing at all.
    if (message != null) {
        Text(
            text = stringResource(message),
            color = if (isError) Color(0xFFCF6679) else Color(0xFF008937),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        )
    }
}
