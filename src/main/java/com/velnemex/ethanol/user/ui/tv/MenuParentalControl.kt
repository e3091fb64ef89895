/*
 * Builds the TV parental-control menu: a title, a line describing the current rating, and buttons
 * that open popups to create a PIN, change the PIN or choose a rating. MenuParentalControl
 * observes the ParentalControlViewModel LiveData and passes the values down to the popup
 * composables. It also shows a snackbar when the state changes. The view model's three "opened"
 * flags select at most one of those popups, and a separate check-PIN popup appears whenever the
 * state is ParentalControlCheckPinCode. One MutableState made here holds the chosen rating and is
 * shared by the rating button, the selection popup and the check-PIN popup. inlineContentMap
 * supplies the rating icons embedded in every annotated text.
 */
package com.velnemex.ethanol.user.ui.tv

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.AuvioTvLeftPopup
import com.velnemex.ethanol.common.ui.components.DefaultSnackbar
import com.velnemex.ethanol.common.ui.components.LocalAppContainer
import com.velnemex.ethanol.common.ui.components.LocalViewModels
import com.velnemex.ethanol.common.ui.components.ParentalControlCheckPinCodeTvPopup
import com.velnemex.ethanol.common.ui.components.ViewModelsContainer
import com.velnemex.ethanol.common.ui.components.clickableWithTVSupport
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.ParentalControlViewModel
import com.velnemex.ethanol.repository.auvio.data.ParentalRating
import com.velnemex.ethanol.user.R
import kotlinx.coroutines.CoroutineScope

/**
 * Inline icons keyed by the ids given to appendInlineContent; each placeholder reserves a square
 * of the given sp size centred on the text line. The texts below build keys as "icon" +
 * toRatingString() + "_16x16" or "_18x18", adding "b" for a focused row, so a built key must match
 * one of these entries exactly for its image to appear.
 */
internal val inlineContentMap = mapOf(
    "icon-12_16x16" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter)) {
        // Fills the placeholder box so the drawable is scaled to its 16 or 18 sp square.
        Image(
            painter = painterResource(R.drawable.ic_12_yellow_16px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-16_16x16" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(
            painter = painterResource(R.drawable.ic_16_yellow_16px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-12_16x16y" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(
            painter = painterResource(R.drawable.ic_12_black_16px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-16_16x16y" to InlineTextContent(Placeholder(16.sp, 16.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(
            painter = painterResource(R.drawable.ic_16_black_16px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-12_18x18" to InlineTextContent(Placeholder(18.sp, 18.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(
            painter = painterResource(R.drawable.ic_12_yellow_18px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-16_18x18" to InlineTextContent(Placeholder(18.sp, 18.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(
            painter = painterResource(R.drawable.ic_16_yellow_18px),
            contentDescription = null,
            modifier = Modifier.fillMaxSize()
        )
    },
    "icon-12_18x18b" to InlineTextContent(Placeholder(18.sp, 18.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(painter = painterResource(R.drawable.ic_12_black_18px), contentDescription = null)
    },
    "icon-16_18x18b" to InlineTextContent(Placeholder(18.sp, 18.sp, PlaceholderVerticalAlign.TextCenter)) {
        Image(painter = painterResource(R.drawable.ic_16_black_18px), contentDescription = null)
    },
)

/**
 * Whole menu screen; hasFocus drives the initial focus request on the top button. LocalViewModels
 * and LocalAppContainer must already provide the expected types and a non-null
 * parentalControlViewModel, since the as casts and the !! throw otherwise.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun MenuParentalControl(hasFocus: Boolean) {
    CommonTools.isTabletLayout()
    CommonTools.isLandscapeLayout()
    LocalSoftwareKeyboardController.current
    val viewModels = LocalViewModels.current as ViewModelsContainer
    val parentalControlViewModel = viewModels.parentalControlViewModel!!
    val container = LocalAppContainer.current as CommonSharedAppContainer

    val isPinCode by parentalControlViewModel.hasPinCode.observeAsState()
    val oldPinCode by parentalControlViewModel.oldPinCode.observeAsState()
    val newPinCode by parentalControlViewModel.newPinCode.observeAsState()
    val confirmPinCode by parentalControlViewModel.confirmPinCode.observeAsState()
    val canValidatePinCode by parentalControlViewModel.canValidatePinCode.observeAsState()
    // The State holder is kept next to the delegated value so that showUiStateSnackbar receives
    // the holder itself instead of a snapshot.
    val uiStateState = parentalControlViewModel.state.observeAsState()
    val uiState by uiStateState
    // Also kept as a State so OpenParentalControlModification receives the holder rather than a
    // single value.
    val currentParentalControlState = parentalControlViewModel.currentParentalControl.observeAsState()
    val currentParentalControl by currentParentalControlState
    // Remembered once: it starts as the current rating, or CSA_16 while the LiveData has no value,
    // and later changes of currentParentalControl do not reset it. The same MutableState goes to
    // the selection popup and the check-PIN popup, so a rating picked in one is the rating the
    // other shows.
    val selectedParentalControl = remember { mutableStateOf<ParentalRating>(currentParentalControl ?: ParentalRating.CSA_16) }

    val scaffoldState = rememberScaffoldState()
    val popupScaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()
    // The first requester is attached to the top button and handed to both PIN popups; the second
    // is attached to the rating button and handed to the rating popup. Each popup's close action
    // therefore gets the requester of the button that opened it.
    val (popupContainerFocusRequester, buttonsFocusRequester) = FocusRequester.createRefs()

    AuvioTheme(true) {
        Box(modifier = Modifier
            .fillMaxSize()) {
            Box(modifier = Modifier
                .padding(start = 35.dp, top = 55.dp)) {
                Image(
                    painter = painterResource(R.drawable.icon_parental_control_title),
                    contentDescription = null,
                    modifier = Modifier
                        .size(42.dp, 45.dp)
                )
            }
            Text(
                text = stringResource(R.string.parental_control_title),
                modifier = Modifier
                    .padding(start = 95.dp, top = 46.dp),
                color = yellow500,
                fontSize = 31.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = montserratFonts
            )

            // Example: for ALL only the disabled text is shown. For CSA_12 it is text_1, the
            // CSA_12 icon, then text_2 in semi-bold. With no value yet, the CSA_16 icon is used
            // and the default text follows text_2.
            val infoString = buildAnnotatedString {
                if (currentParentalControl == ParentalRating.ALL) {
                    append(stringResource(R.string.parental_control_info_text_disabled))
                } else {
                    append(stringResource(R.string.parental_control_info_text_1))
                    // Uses the 16 sp icon key; a null rating falls back to CSA_16 so a key is
                    // always formed.
                    appendInlineContent("icon${(currentParentalControl ?: ParentalRating.CSA_16).toRatingString()}_16x16")
                    withStyle(
                        style = SpanStyle(
                            fontWeight = FontWeight.SemiBold,
                        )
                    ) {
                        append(stringResource(R.string.parental_control_info_text_2))
                        if (currentParentalControl == null) {
                            append(stringResource(R.string.parental_control_info_text_default))
                        }
                    }
                }
            }

            val infoStyle = TextStyle(
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = montserratFonts
            )

            // inlineContentMap resolves the icon id appended into infoString and draws it inside
            // the text.
            BasicText(
                text = infoString,
                modifier = Modifier
                    .padding(start = 95.dp, top = 80.dp),
                style = infoStyle,
                inlineContent = inlineContentMap
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 221.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // isPinCode is nullable; only an explicit true shows the modify-PIN button, so
                // both null and false show the create-PIN button.
                if (isPinCode == true) {
                    AuvioTvButton(
                        modifier = Modifier
                            .size(400.dp, 41.dp)
                            .focusOrder(popupContainerFocusRequester) {
                                // With a PIN, pressing down moves focus to the rating button.
                                down = buttonsFocusRequester
                            },
                        text = stringResource(R.string.parental_control_modify_pin_button),
                        isPrimary = true,
                        onClick = OpenPinCodeModification(parentalControlViewModel),
                    )
                } else {
                    AuvioTvButton(
                        modifier = Modifier
                            .size(400.dp, 41.dp)
                            // The second button is disabled without a PIN, so focus stays here
                            .focusOrder(popupContainerFocusRequester) {
                                down = popupContainerFocusRequester
                            },
                        text = stringResource(R.string.parental_control_create_pin_button),
                        isPrimary = true,
                        onClick = OpenPinCodeCreation(parentalControlViewModel),
                    )
                }
                // Rating button: enabled only when a PIN exists. Pressing up returns to the top
                // button, and pressing down keeps focus on itself because it is the last entry.
                AuvioTvButton(
                    modifier = Modifier
                        .size(400.dp, 41.dp)
                        .focusOrder(buttonsFocusRequester) {
                            up = popupContainerFocusRequester
                            down = buttonsFocusRequester
                        },
                    text = stringResource(R.string.parental_control_modify_parental_button),
                    enabled = isPinCode == true,
                    onClick = OpenParentalControlModification(
                        parentalControlViewModel,
                        currentParentalControlState,
                        selectedParentalControl
                    ),
                )
                // Runs again each time hasFocus changes. When the menu gains focus, the top button
                // requests focus, whichever of the two variants is shown, since both carry the
                // same requester.
                LaunchedEffect(hasFocus) {
                    if (hasFocus) {
                        popupContainerFocusRequester.requestFocus()
                    }
                }
            }

            // The dismiss callback is empty. The host state handles hiding the snackbar.
            DefaultSnackbar(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .width(372.dp),
                snackbarHostState = scaffoldState.snackbarHostState,
                onDismiss = { }
            )
        }

        val context: Context = LocalContext.current

        // Reactions
        LaunchedEffect(uiState) {
            // Restarts on every new uiState value, so each state change can raise its own snackbar
            // on the screen's scaffold rather than the popup's.
            showUiStateSnackbar(context, uiStateState, scope, scaffoldState)
        }

        // Content
        val pinCodeCreationOpened by parentalControlViewModel.pinCodeCreationOpened.observeAsState(false)
        // observeAsState(false) yields a non-null Boolean, so the when branches below can test the
        // flags directly.
        val pinCodeModificationOpened by parentalControlViewModel.pinCodeModificationOpened.observeAsState(false)
        val parentalControlModificationOpened by parentalControlViewModel.parentalControlModificationOpened.observeAsState(false)
        // Branches are tested in order: creation, then PIN modification, then rating selection. If
        // several flags are true, only the first is shown.
        when {
            pinCodeCreationOpened -> {
                MenuParentalControlCreatePinCodePopup(
                    popupScaffoldState,
                    parentalControlViewModel,
                    popupContainerFocusRequester,
                    container,
                    canValidatePinCode,
                    newPinCode,
                    uiState,
                    scope,
                )
            }

            pinCodeModificationOpened -> {
                MenuParentalControlModifyPinCodePopup(
                    popupScaffoldState,
                    parentalControlViewModel,
                    popupContainerFocusRequester,
                    container,
                    canValidatePinCode,
                    oldPinCode,
                    newPinCode,
                    uiState,
                    scope
                )
            }

            parentalControlModificationOpened -> {
                MenuParentalControlModifyParentalControlPopup(
                    popupScaffoldState,
                    parentalControlViewModel,
                    buttonsFocusRequester,
                    selectedParentalControl,
                    container,
                    currentParentalControl,
                    uiState,
                    scope,
                )
            }
        }

        // baseState is compared when present, otherwise uiState itself; a null uiState never
        // matches. This test sits outside the when, so the check-PIN popup can be composed while
        // one of the other popups is also open.
        if ((uiState?.baseState ?: uiState) == ParentalControlViewModel.State.ParentalControlCheckPinCode) {
            MenuParentalControlCheckPinCodeTvPopup(
                selectedParentalControl = selectedParentalControl,
                viewModel = parentalControlViewModel,
                pinOld = oldPinCode
            )
        }
    }
}

/**
 * Left-side popup for creating a PIN. Dismissing it calls ClosePinCodeCreation with the top
 * button's requester supplied by the caller.
 */
@Composable
private fun MenuParentalControlCreatePinCodePopup(
    scaffoldState: ScaffoldState,
    viewModel: ParentalControlViewModel,
    buttonsFocusRequester: FocusRequester,
    container: CommonSharedAppContainer,
    canValidatePinCode: Boolean?,
    pinNew: String?,
    uiState: ParentalControlViewModel.State?,
    scope: CoroutineScope,
) {
    AuvioTheme(true) {
        // focusable = true lets the popup receive key presses while it is open.
        val popupProperties = PopupProperties(focusable = true)
        AuvioTvLeftPopup(
            properties = popupProperties,
            scaffoldState = scaffoldState,
            onDismissRequest = ClosePinCodeCreation(viewModel, buttonsFocusRequester),
        ) {
            CreatePinCodePopupContent(
                appContainer = container,
                canValidatePinCode = rememberUpdatedState(canValidatePinCode == true),
                viewModel = viewModel,
                pinNew = rememberUpdatedState(pinNew),
                uiState = rememberUpdatedState(uiState),
                snackbarCoroutineScope = scope,
                popupScaffoldState = scaffoldState,
            )
        }
    }
}

/**
 * Same shape as the creation popup, but it also passes the old PIN, and dismissing calls
 * ClosePinCodeModification.
 */
@Composable
private fun MenuParentalControlModifyPinCodePopup(
    scaffoldState: ScaffoldState,
    viewModel: ParentalControlViewModel,
    buttonsFocusRequester: FocusRequester,
    container: CommonSharedAppContainer,
    canValidatePinCode: Boolean?,
    pinOld: String?,
    pinNew: String?,
    uiState: ParentalControlViewModel.State?,
    scope: CoroutineScope,
) {
    AuvioTheme(true) {
        val popupProperties = PopupProperties(focusable = true)
        AuvioTvLeftPopup(
            properties = popupProperties,
            scaffoldState = scaffoldState,
            onDismissRequest = ClosePinCodeModification(viewModel, buttonsFocusRequester),
        ) {
            // The value returned by ModifyPinCodePopupContent becomes the receiver here, and its
            // invoke() is called to produce the popup's content.
            with(
                ModifyPinCodePopupContent(
                    appContainer = container,
                    canValidatePinCode = rememberUpdatedState(canValidatePinCode),
                    viewModel = viewModel,
                    pinOld = rememberUpdatedState(pinOld ?: ""),
                    pinNew = rememberUpdatedState(pinNew ?: ""),
                    uiState = rememberUpdatedState(uiState),
                    snackbarCoroutineScope = scope,
                    popupScaffoldState = scaffoldState,
                )
            ) { invoke() }
        }
    }
}

/**
 * One selectable row for a rating in the selection popup. selected controls the checkbox; when the
 * row is focused it gets a yellow background with a black checkbox, icon and text.
 */
@Composable
internal fun ParentalLevelItem(
    model: ParentalControlViewModel,
    modifier: Modifier = Modifier,
    rating: ParentalRating? = ParentalRating.ALL,
    selected: Boolean? = false,
    onClick: (ParentalRating) -> Unit = {},
) {
    // The same interaction source feeds focusable and collectIsFocusedAsState, so isFocused tracks
    // this row's focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()
    // On click the state is set with postValue, which applies it later on the main thread, and
    // then onClick receives the rating. rating must be non-null at click time because of the !!.
    val newModifier = modifier.clickableWithTVSupport(
        onClick = {
            model.state.postValue(ParentalControlViewModel.State.ModifyParentalControl)
            onClick(rating!!)
        }
    )
    Row(
        modifier = newModifier
            .fillMaxWidth()
            .height(35.dp)
            .focusable(interactionSource = interactionSource)
            .background(
                if (isFocused) yellow500
                else Color.Transparent
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only selected == true checks the box; false and null leave it unchecked. The tint turns
        // black when focused so the box stays visible on the yellow background.
        Image(
            painter = painterResource(if (selected == true) R.drawable.ic_check_box_on else R.drawable.ic_check_box_off),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 30.dp)
                .size(13.dp)
                .fillMaxSize(),
            colorFilter = ColorFilter.tint(
                if (isFocused) Color.Black else Color.White
            )
        )

        Spacer(modifier = Modifier.size(13.dp))

        // ALL shows only the disabled text. Any other rating shows text_1, its icon and text_2,
        // and a null rating is drawn with the CSA_16 icon.
        val ratingString = buildAnnotatedString {
            if (rating == ParentalRating.ALL) {
                append(stringResource(R.string.parental_control_item_disabled))
            } else {
                append(stringResource(R.string.parental_control_item_text_1))
                // The 18 sp key gets a "b" suffix while focused to pick the black icon. For
                // example, a rating string of -12 gives icon-12_18x18b when focused and
                // icon-12_18x18 otherwise.
                appendInlineContent("icon${(rating ?: ParentalRating.CSA_16).toRatingString()}_18x18${if (isFocused) "b" else ""}")
                append(stringResource(R.string.parental_control_item_text_2))
            }
        }

        val ratingStyle = TextStyle(
            color = if (isFocused) Color.Black else Color.White,
            fontSize = 19.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts
        )

        // Kept to one line, with an ellipsis when the text is too long; inlineContentMap resolves
        // the icon id.
        BasicText(
            text = ratingString,
            modifier = Modifier,
            style = ratingStyle,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            inlineContent = inlineContentMap
        )
    }
}

/**
 * Left-side popup for choosing the rating. It receives the shared selectedParentalControl, the
 * same state the check-PIN popup reads. Dismissing calls ModifyParentalControlCloseAction with the
 * rating button's requester.
 */
@Composable
private fun MenuParentalControlModifyParentalControlPopup(
    scaffoldState: ScaffoldState,
    viewModel: ParentalControlViewModel,
    buttonsFocusRequester: FocusRequester,
    selectedParentalControl: MutableState<ParentalRating>,
    container: CommonSharedAppContainer,
    currentParentalControl: ParentalRating?,
    uiState: ParentalControlViewModel.State?,
    scope: CoroutineScope,
) {
    AuvioTheme(true) {
        val properties = PopupProperties(focusable = true)
        AuvioTvLeftPopup(
            properties = properties,
            scaffoldState = scaffoldState,
            onDismissRequest = ModifyParentalControlCloseAction(viewModel, buttonsFocusRequester),
        ) {
            ModifyParentalControlPopupContent(
                selectedParentalControl = selectedParentalControl,
                appContainer = container,
                viewModel = viewModel,
                currentParentalControl = rememberUpdatedState(currentParentalControl),
                uiState = rememberUpdatedState(uiState),
                snackbarCoroutineScope = scope,
                popupScaffoldState = scaffoldState,
            )
        }
    }
}

/**
 * Confirmation popup composed while the state is ParentalControlCheckPinCode; its text describes
 * the rating held in selectedParentalControl. oldPinCode must be non-null when validate is
 * pressed, since it is unwrapped with !!.
 */
@Composable
private fun MenuParentalControlCheckPinCodeTvPopup(
    selectedParentalControl: MutableState<ParentalRating>,
    viewModel: ParentalControlViewModel,
    pinOld: String?
) {
    val properties = PopupProperties(focusable = true)
    val title = AnnotatedString(stringResource(R.string.parental_control_modification_popup_title))

    // Example: with CSA_12 the text is age_1 in its medium span, the 12 icon at 16 sp, then age_2
    // in white bold. CSA_16 swaps in the 16 icon, ALL gives the all text alone, and any other
    // value leaves the text empty.
    val text = buildAnnotatedString {
        // Reading selectedParentalControl.value during composition means a new selection rebuilds
        // this text.
        when (selectedParentalControl.value) {
            ParentalRating.CSA_12,
            ParentalRating.CSA_16 -> {
                withStyle(
                    style = SpanStyle(
                        color = Color(0xFFCCCCCC),
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Medium,
                    )
                ) {
                    append(stringResource(R.string.parental_control_modification_popup_text_age_1))
                }

                // The outer branch already limits the value to CSA_12 or CSA_16, so exactly one
                // icon is appended.
                if (selectedParentalControl.value == ParentalRating.CSA_12) {
                    appendInlineContent("icon-12_16x16")
                } else if (selectedParentalControl.value == ParentalRating.CSA_16) {
                    appendInlineContent("icon-16_16x16")
                }

                withStyle(
                    style = SpanStyle(
                        color = Color.White,
                        fontFamily = montserratFonts,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    append(stringResource(R.string.parental_control_modification_popup_text_age_2))
                }
            }
            ParentalRating.ALL -> {
                append(stringResource(R.string.parental_control_modification_popup_text_all))
            }
            else -> { }
        }
    }

    // Dismissing returns to the ModifyParentalControl state, the reinit link resets the PIN, and
    // validating checks the typed old PIN.
    ParentalControlCheckPinCodeTvPopup(
        onDismissRequest = {
            viewModel.updateState(ParentalControlViewModel.State.ModifyParentalControl)
        },
        onReinitPinCode = InitializePinCodeAction(viewModel),
        onValidate = {
            viewModel.setParentalControlCheckPinCode(pinOld!!)
        },
        properties = properties,
        title = title,
        text = text,
        inlineContent = inlineContentMap
    ) {
        // The title icon passed as the popup's trailing content slot.
        Image(
            painter = painterResource(R.drawable.icon_parental_control_title),
            contentDescription = null
        )
    }
}
