/*
 * Builds the profile-editing screen for the signed-in user and keeps every field in the
 * MutableState values of an EditAccountInputData owned by EditAccountViewModel. EditAccount asks
 * the view model to load the account while the email is still empty. It collects the view model's
 * event flow so that ShowErrors and SuccessfulEditAccount switch between an error banner and a
 * success banner. It then hands the input data and the current errors to BodyCard, whose fields
 * write each edit straight back into that shared data object. Pressing validate only calls
 * onValidate, and the screen reacts to whatever event comes back on the flow. The phone-prefix and
 * country pickers are dropdowns over CommonTools.getCountries that write into the same data
 * object, and a blocking loader is layered over the whole screen while displayProgressBar is true.
 */
package com.velnemex.ethanol.common.ui.components

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.model.util.FormDataInput
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.EditAccountInputData
import com.velnemex.ethanol.common.viewmodel.EditAccountViewModel
import com.velnemex.ethanol.user.R
import com.velnemex.gigya.entity.Gender
import java.util.Locale

/**
 * Shared full-width 40dp modifier used by the validate, delete and change-password buttons, so all
 * three line up with the same height.
 */
val buttonModifier = Modifier
    .fillMaxWidth()
    .height(40.dp)

@Composable
fun EditAccount(
    appContainer: CommonSharedAppContainer,
    navController: NavController,
    editAccountViewModel: EditAccountViewModel
) {
    // Holds the last ShowErrors event, or null; a non-null value both shows the error banner and
    // supplies the per-field messages passed down to BodyCard.
    val showInfoDialog: MutableState<EditAccountViewModel.UIEvent.ShowErrors?> = remember { mutableStateOf(null) }
    // True after a SuccessfulEditAccount event; the collector below keeps this and showInfoDialog
    // mutually exclusive.
    val showConfirmationDialog = remember { mutableStateOf(false) }
    // Load the account data only once, while the form is still empty
    if (editAccountViewModel.editAccountInputData.email.value.isEmpty()) {
        // Because this check sits in the composable body and not in an effect, it runs again on
        // each recomposition for as long as email stays empty, not just on first display.
        editAccountViewModel.onAppear()
    }
    // A constant key launches the collector once when EditAccount enters composition and keeps it
    // running across recompositions; leaving composition cancels the coroutine and so stops
    // collection.
    LaunchedEffect(key1 = true) {
        editAccountViewModel.eventFlow.collect { event ->
            when (event) {
                is EditAccountViewModel.UIEvent.ShowErrors -> {
                    // Clearing the success flag first means a failed retry after a successful save
                    // replaces the green banner instead of showing both states.
                    showConfirmationDialog.value = false
                    showInfoDialog.value = event
                }
                is EditAccountViewModel.UIEvent.SuccessfulEditAccount -> {
                    // Clearing the stored errors also removes the per-field error messages in
                    // BodyCard, since they are read from this same event.
                    showInfoDialog.value = null
                    showConfirmationDialog.value = true
                }
                // Message events are not shown here.
                else -> {}
            }
        }
    }
    // Because verticalScroll comes before padding, the 20dp/30dp padding scrolls with the content;
    // background comes after padding, so it fills only the padded inner area.
    AuvioTheme(true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 30.dp)
                .background(color = Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The back arrow is aligned to the start of the same full-width Box whose
                    // centre holds the title, so the title stays centred regardless of the icon's
                    // width.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_arrow_back),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable { navController.popBackStack() }
                            .align(Alignment.CenterStart),
                        tint = Color.White
                    )
                    // Uppercasing with Locale.ROOT keeps the result independent of the device
                    // locale.
                    Text(
                        text = "Mon Profil".uppercase(Locale.ROOT),
                        color = yellow500,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Spacer(Modifier.height(30.dp))

            Row(
                horizontalArrangement = Arrangement.spacedBy(40.dp), verticalAlignment = Alignment.CenterVertically
            ) {
                // Only an exact empty string selects the bundled placeholder; any other value,
                // even one that fails to load, goes through Coil with a circle crop.
                val avatar = if (editAccountViewModel.avatarUrl.value == "") {
                    painterResource(R.drawable.ic_account_annonymn)
                } else {
                    rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(editAccountViewModel.avatarUrl.value)
                            .transformations(CircleCropTransformation())
                            .build()
                    )
                }
                Image(
                    avatar,
                    "logged as",
                    modifier = Modifier.size(84.dp)
                )
                Text(
                    text = stringResource(id = R.string.manage_personnal_data),
                    color = grey600,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            Spacer(Modifier.height(22.dp))
            // The ShowErrors event is passed down as is, so each field picks its own message out
            // of its error list.
            BodyCard(
                appContainer,
                navController,
                editAccountViewModel.editAccountInputData,
                showInfoDialog.value,
            )
            // If both flags were ever true, success wins in both choices below; the collector
            // prevents that in practice by always clearing one flag before setting the other.
            if (showInfoDialog.value != null || showConfirmationDialog.value) {
                Spacer(modifier = Modifier.padding(bottom = 15.dp))
                SignUpInfoView(
                    if (showConfirmationDialog.value) {
                        InfoType.Success
                    } else {
                        InfoType.Error
                    },
                    if (showConfirmationDialog.value) {
                        R.string.congratulation_profile_saved
                    } else {
                        R.string.problem_sending_data_verify
                    },
                )
            }
            Spacer(Modifier.height(22.dp))
            // Validation results arrive asynchronously through eventFlow, not from this call's
            // return value.
            AuvioButton(
                modifier = buttonModifier,
                text = stringResource(id = R.string.validate),
                enabled = true,
                onClick = { editAccountViewModel.onValidate() }
            )
            Spacer(Modifier.height(16.dp))
            AuvioButton(
                modifier = buttonModifier,
                text = stringResource(id = R.string.delete_my_account),
                enabled = false,
                onClick = { navController.navigate(R.id.deleteAccount) }
            )
            Spacer(Modifier.height(41.dp))
        }
        // observeAsState starts at false until the LiveData emits. Being composed after the Column
        // inside the theme, BlockingLoading is drawn on top of the form.
        val showLoading by editAccountViewModel.displayProgressBar.observeAsState(false)
        if (showLoading) {
            BlockingLoading()
        }
    }
}

/**
 * Renders the editable form. Every field reads its value from the shared EditAccountInputData and
 * writes changes back through onValueChange, so the view model sees edits without any separate
 * submit step.
 */
@Composable
private fun BodyCard(
    appContainer: CommonSharedAppContainer,
    navController: NavController,
    data: EditAccountInputData,
    errors: EditAccountViewModel.UIEvent.ShowErrors?
) {
    Card(
        backgroundColor = Color(0xFF181818)
    ) {
        Column(
            modifier = Modifier.padding(
                horizontal = 18.dp,
                vertical = 16.dp,
            ),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Email is shown but passed enabled = false. Its value also decides, in EditAccount,
            // whether onAppear is called.
            AuvioTextField(
                label = stringResource(id = R.string.email_text_input_label),
                value = data.email.value,
                enabled = false,
                onValueChange = { data.email.value = it },
            )
            AuvioTextField(
                label = stringResource(id = R.string.password_text_input_label),
                value = data.password.value,
                enabled = false,
                onValueChange = { data.password.value = it },
            )
            // Accounts created through a social login have no password to change
            if (!(appContainer.currentUser.value?.isSocialLogin ?: false)) {
                // A null currentUser makes the elvis default false, so the change-password button
                // is shown when no user is loaded.
                AuvioIconButton(
                    modifier = buttonModifier,
                    text = stringResource(id = R.string.change_my_password),
                    iconSize = 20.dp,
                    icon = R.drawable.ic_pencil,
                    contentDescription = stringResource(id = R.string.change_my_password),
                    enabled = true,
                    onClick = { navController.navigate(R.id.changePassword) }
                )
            }
            // Picks the first error whose input is Firstname; with no ShowErrors event or no
            // matching entry the result is null and no message is shown.
            AuvioTextField(
                label = stringResource(id = R.string.firstname_text_input_label),
                value = data.firstName.value,
                isRequired = true,
                errorRes = errors?.errors?.firstOrNull { it.input is FormDataInput.Firstname }?.messageRes,
                onValueChange = { data.firstName.value = it },
            )
            AuvioTextField(
                label = stringResource(id = R.string.lastname_text_input_label),
                value = data.lastName.value,
                isRequired = true,
                errorRes = errors?.errors?.firstOrNull { it.input is FormDataInput.Lastname }?.messageRes,
                onValueChange = { data.lastName.value = it },
            )
            AuvioTextField(
                label = stringResource(id = R.string.forms_adress),
                value = data.address.value,
                onValueChange = { data.address.value = it },
            )
            AuvioTextField(
                label = stringResource(id = R.string.forms_postal_code),
                value = data.zip.value,
                onValueChange = { data.zip.value = it },
            )
            AuvioTextField(
                label = stringResource(id = R.string.forms_city),
                value = data.city.value,
                onValueChange = { data.city.value = it },
            )
            // Passing false overrides CountrySelector's default of disabled, so tapping opens the
            // country list here.
            CountrySelector(data, false)
            // blockCountrySelector = false lets the prefix dropdown open; isRequired = false only
            // affects the title shown.
            AuvioPhoneTextField(
                blockCountrySelector = false,
                isRequired = false,
                editAccountData = data,
            )
            AuvioInputDateField(
                label = stringResource(id = R.string.birthday_text_input_label),
                value = data.birthDate.value,
                onValueChange = { data.birthDate.value = it }
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(id = R.string.forms_genre),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Each radio's selected state is derived by comparing gender with its own
                    // constant, so a radio shows as selected only while gender holds exactly that
                    // value.
                    LabelledRadioButton(
                        modifier = Modifier,
                        text = AnnotatedString(stringResource(id = R.string.forms_man)),
                        selected = data.gender.value == Gender.MALE,
                        textColor = Color.White,
                        enabled = true,
                        onClick = { data.gender.value = Gender.MALE }
                    )
                    LabelledRadioButton(
                        modifier = Modifier,
                        text = AnnotatedString(stringResource(id = R.string.forms_woman)),
                        selected = data.gender.value == Gender.FEMALE,
                        textColor = Color.White,
                        enabled = true,
                        onClick = { data.gender.value = Gender.FEMALE }
                    )
                    LabelledRadioButton(
                        modifier = Modifier,
                        text = AnnotatedString(stringResource(id = R.string.forms_other)),
                        selected = data.gender.value == Gender.UNSPECIFIED,
                        textColor = Color.White,
                        enabled = true,
                        onClick = { data.gender.value = Gender.UNSPECIFIED }
                    )
                }
            }
        }
    }
}

/**
 * Phone input made of a prefix box that opens a dropdown of country dialling codes and a free-text
 * number field. Both write into editAccountData.prefix and editAccountData.phoneNumber.
 */
@Composable
fun AuvioPhoneTextField(
    isRequired: Boolean,
    blockCountrySelector: Boolean,
    editAccountData: EditAccountInputData
) {
    val context = LocalContext.current
    // The country list is fetched on each recomposition of this composable, not remembered.
    val countries = CommonTools.getCountries(context)
    val isExpandedPhonePrefix = remember { mutableStateOf(false) }
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        DropdownMenu(
            expanded = isExpandedPhonePrefix.value,
            onDismissRequest = { isExpandedPhonePrefix.value = false }
        ) {
            countries.forEach {
                // The normalised code is stored, so a picked prefix is always saved with a leading
                // "+" unless the country's mobileCode is empty.
                val prefix = displayedCode(it.mobileCode)
                DropdownMenuItem(onClick = {
                    editAccountData.prefix.value = prefix
                    isExpandedPhonePrefix.value = false
                }) {
                    Text(prefix)
                }
            }
        }
        Column {
            Box(
                modifier = Modifier,
                contentAlignment = Alignment.TopStart
            ) {
                AuvioBaseTextFieldTitle(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.forms_phone),
                    isRequired = isRequired,
                    disabled = false,
                )
            }
            Spacer(modifier = Modifier.height(5.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.Top
            ) {
                Box(
                    modifier = Modifier
                        .clickable {
                            // When blockCountrySelector is true the tap is ignored and the menu
                            // never opens.
                            if (!blockCountrySelector) {
                                isExpandedPhonePrefix.value = true
                            }
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // The prefix is normalised again for display, so a loaded value such as "32"
                    // without a plus still appears as "+32".
                    AuvioBasicTextField(
                        value = displayedCode(editAccountData.prefix.value),
                        onValueChange = {},
                        modifier = Modifier.width(92.dp),
                        enabled = false,
                        readOnly = blockCountrySelector,
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = true,
                        contentPadding = 3.dp,
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_down),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(horizontal = 11.dp),
                        contentScale = ContentScale.FillWidth,
                        colorFilter = ColorFilter.tint(color = grey300)
                    )
                }
                // weight(1f) gives the number field all the row width left after the fixed 92dp
                // prefix box and the 14dp spacing.
                Box(
                    modifier = Modifier
                        .weight(1f),
                    contentAlignment = Alignment.TopStart
                ) {
                    val phoneIconSize = 24.dp
                    // The start padding works out to 3 + 24 + 5 = 32dp, which keeps typed text
                    // clear of the phone icon overlaid at the field's start.
                    AuvioBasicTextField(
                        value = editAccountData.phoneNumber.value,
                        modifier = Modifier.fillMaxWidth(),
                        onValueChange = { editAccountData.phoneNumber.value = it },
                        enabled = true,
                        keyboardOptions = KeyboardOptions.Default,
                        singleLine = true,
                        // Leaves room for the phone icon drawn over the start of the field
                        contentPadding = 3.dp + phoneIconSize + 5.dp,
                    )
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterStart),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The 10dp spacer pushes the overlaid icon in from the field's left edge.
                        Spacer(Modifier.size(10.dp))
                        Image(
                            painter = painterResource(id = R.drawable.ic_phone),
                            contentDescription = "",
                            modifier = Modifier.size(phoneIconSize),
                            contentScale = ContentScale.FillWidth,
                            colorFilter = ColorFilter.tint(color = grey300)
                        )
                    }
                }
            }
        }
    }
}

// Prefixes a non-empty dialling code with "+" when it has none yet
private fun displayedCode(text: String): String {
    // Traced: "32" becomes "+32", "+32" stays "+32", and "" stays "", so no lone "+" appears for
    // an empty prefix. A "+" anywhere in the text, not just at the start, counts as already
    // prefixed.
    return if (text.contains("+") || text.isEmpty()) text else "+$text"
}

/**
 * Country picker that stores the chosen ISO code in editAccountData. It shows the picked country's
 * name, or, before any pick, the name looked up from the stored ISO code. It is disabled by
 * default.
 */
@Composable
fun CountrySelector(
    editAccountData: EditAccountInputData,
    disabled: Boolean = true
) {
    val context = LocalContext.current
    val countries = CommonTools.getCountries(context)
    val isExpandedCountry = remember { mutableStateOf(false) }
    // Recomputed from the stored ISO code on every composition, so it follows changes made by the
    // view model, for example after loading.
    val defaultCountryName = CommonTools.getCountryFromIsoCode(context, editAccountData.countryIsoCode.value)
    // Remembered, so a picked name survives recomposition; once it is set, it takes precedence
    // over the ISO-code lookup for display.
    val selectedCountryName: MutableState<String?> = remember { mutableStateOf(null) }
    // This runs in the composable body, so it logs on every recomposition.
    Log.i("EditAccount", "${selectedCountryName.value} ${editAccountData.countryIsoCode.value}")
    AuvioTheme(true) {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            DropdownMenu(
                expanded = isExpandedCountry.value,
                onDismissRequest = { isExpandedCountry.value = false }
            ) {
                countries.forEach {
                    // Both values are updated together: the ISO code goes to the shared data for
                    // the view model and the name is kept locally for display.
                    DropdownMenuItem(onClick = {
                        editAccountData.countryIsoCode.value = it.isoCode
                        selectedCountryName.value = it.name
                        isExpandedCountry.value = false
                    }) {
                        Text(it.name)
                    }
                }
            }
            // The field itself is passed enabled = false and has a no-op onValueChange. Opening
            // the menu relies only on the clickable modifier, which is gated by disabled.
            AuvioTextField(
                modifier = Modifier
                    .clickable {
                        if (!disabled) {
                            isExpandedCountry.value = true
                        }
                    },
                label = stringResource(id = R.string.forms_pays),
                value = selectedCountryName.value ?: defaultCountryName,
                enabled = false,
                readOnly = disabled,
                trailingIcon = {
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_down),
                        contentDescription = "",
                        colorFilter = ColorFilter.tint(color = grey300)
                    )
                },
                onValueChange = {},
            )
        }
    }
}
