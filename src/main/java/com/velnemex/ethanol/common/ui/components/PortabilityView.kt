/*
 * Builds the Compose screen for a signed-in user's access from abroad, and picks its content from
 * the PortabilityState that CommonTools derives from the current user. The header icon, title,
 * description and result card all switch on that state, and a single saveable Int tracks which of
 * three numbered step cards is expanded. Those steps appear only for INACTIVE or EXPIRED. The
 * form, SMS-request and code-entry bodies read and write view-model state (editAccountInputData,
 * smsCode) and call its saveProfile, sendPortabilityCode and validatePortabilityCode. A flow
 * collector started on first composition receives the view model's UI events and gets the same
 * open-section state.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.CommonSharedAppContainer
import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.tools.PortabilityState
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.errorRed
import com.velnemex.ethanol.common.ui.theme.grey400
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.common.viewmodel.PortabilityViewModel
import com.velnemex.ethanol.user.R
import kotlinx.coroutines.flow.FlowCollector

@Composable
fun PortabilityView(portabilityViewModel: PortabilityViewModel, appContainer: CommonSharedAppContainer, navController: NavController) {

    // observeAsState turns the LiveData into Compose state, so the screen recomposes whenever the
    // current user changes, including from null to a value.
    val user = appContainer.currentUser.observeAsState()

    // Nothing below is composed while there is no user, so neither LaunchedEffect starts until a
    // user is present.
    if (user.value == null) {
        return
    }

    // Holds the number of the expanded step card, with 0 meaning none. rememberSaveable keeps the
    // value across configuration changes, so an open step stays open after rotation.
    val openSection = rememberSaveable { openedSectionState() }

    // The constant key starts this effect once when it enters composition. collect suspends for as
    // long as the screen stays composed and is cancelled when it leaves.
    LaunchedEffect(true) {
        portabilityViewModel.eventFlow.collect(eventCollector(openSection))
    }

    // The non-null assertion relies on the early return above. The state is derived again on each
    // recomposition, so a changed user updates the whole layout.
    val portabilityState = CommonTools.getPortabilityState(user.value!!)

    AuvioTheme(true) {
        // Runs onAppear once per entry into composition, not on every recomposition.
        LaunchedEffect(Unit) {
            portabilityViewModel.onAppear()
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(vertical = 20.dp, horizontal = 20.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            Row {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = "",
                        modifier = Modifier
                            .clickable(onClick = navigateBackClick(navController))
                            .align(Alignment.CenterStart),
                        tint = Color.White
                    )
                    Text(
                        text = stringResource(R.string.acces_auvio_en_europe).uppercase(),
                        color = yellow500,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            Column(
                modifier = Modifier.padding(horizontal = 10.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                Header(portabilityState)
                HeaderDescription(portabilityState)
                // The card is skipped here for INACTIVE, and AuvioCard itself returns for EXPIRED,
                // so it only shows for ACTIVE and NOT_RESIDENT.
                if (portabilityState != PortabilityState.INACTIVE) {
                    AuvioCard(portabilityState, navController)
                }
                GreyDescription(portabilityState)
            }

            // The three step cards are offered only when access is inactive or expired. ACTIVE and
            // NOT_RESIDENT users never see them.
            if (portabilityState == PortabilityState.INACTIVE || portabilityState == PortabilityState.EXPIRED) {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Reading openSection.value in each expend argument makes every card recompose
                    // when the open section changes. Because only one Int is compared, at most one
                    // card is expanded at a time.
                    CardSection(
                        modifier = Modifier.clickable(onClick = sectionOneClick(portabilityViewModel, openSection)),
                        number = "1",
                        expend = openSection.value == 1,
                        title = stringResource(R.string.portability_section_1),
                        body = sectionOneContent(portabilityViewModel, appContainer)
                    )
                    CardSection(
                        modifier = Modifier.clickable(onClick = sectionTwoClick(portabilityViewModel, openSection)),
                        number = "2",
                        expend = openSection.value == 2,
                        title = stringResource(R.string.portability_section_2),
                        body = sectionTwoContent(portabilityViewModel, appContainer)
                    )
                    CardSection(
                        modifier = Modifier.clickable(onClick = sectionThreeClick(portabilityViewModel, openSection)),
                        number = "3",
                        expend = openSection.value == 3,
                        title = stringResource(R.string.portability_section_3),
                        body = sectionThreeContent(portabilityViewModel, navController)
                    )
                }
            }

            when {
                // The when stops at the first true branch, so if redirect and step3Succeed are
                // both true, only the redirect message is shown.
                portabilityViewModel.redirect.value -> {
                    SignUpInfoView(
                        type = InfoType.Success,
                        text = R.string.portability_congratulation_auvio_europe_you_will_be_redirect
                    )
                }

                portabilityViewModel.step3Succeed.value -> {
                    SignUpInfoView(
                        type = InfoType.Success,
                        text = R.string.portability_congratulation_auvio_europe
                    )
                }
            }
        }
    }
}

/**
 * Starts with 0, meaning no step card is expanded.
 */
private fun openedSectionState(): MutableState<Int> {
    return mutableStateOf(0)
}

// Opens the next section after each successful step of the view model
private fun eventCollector(openSection: MutableState<Int>): FlowCollector<PortabilityViewModel.UIEvent> {
    return PortabilityViewEventCollector(openSection)
}

/**
 * Goes back one level in the navigation stack rather than to a fixed destination.
 */
private fun navigateBackClick(navController: NavController): () -> Unit {
    return {
        navController.navigateUp()
    }
}

/**
 * This toggles the given section and keeps the other sections closed, because one Int holds the
 * open section. When canGoNext(section) is false, the tap neither opens nor closes the section.
 */
internal fun onSectionClick(portabilityViewModel: PortabilityViewModel, openSection: MutableState<Int>, section: Int) {
    // Example: with section 2 open, tapping 2 sets 0 and closes it, while tapping 3 sets 3 and
    // closes 2 at the same time.
    if (!portabilityViewModel.canGoNext(section)) return
    if (openSection.value == section) {
        openSection.value = 0
    } else {
        openSection.value = section
    }
}

/**
 * Same toggle rule as onSectionClick with the section fixed to 1. The labelled return leaves only
 * the lambda, not any enclosing function.
 */
private fun sectionOneClick(portabilityViewModel: PortabilityViewModel, openSection: MutableState<Int>): () -> Unit {
    return onClick@{
        if (!portabilityViewModel.canGoNext(1)) return@onClick
        if (openSection.value == 1) {
            openSection.value = 0
        } else {
            openSection.value = 1
        }
    }
}

/**
 * Toggle for section 2, following the same guard and toggle steps as section 1.
 */
private fun sectionTwoClick(portabilityViewModel: PortabilityViewModel, openSection: MutableState<Int>): () -> Unit {
    return onClick@{
        if (!portabilityViewModel.canGoNext(2)) return@onClick
        if (openSection.value == 2) {
            openSection.value = 0
        } else {
            openSection.value = 2
        }
    }
}

/**
 * Toggle for section 3. When canGoNext(3) is false, a tap changes nothing, whatever section is
 * open.
 */
private fun sectionThreeClick(portabilityViewModel: PortabilityViewModel, openSection: MutableState<Int>): () -> Unit {
    return onClick@{
        if (!portabilityViewModel.canGoNext(3)) return@onClick
        if (openSection.value == 3) {
            openSection.value = 0
        } else {
            openSection.value = 3
        }
    }
}

/**
 * Each section body shows its error text when its step has failed.
 */
private fun sectionOneContent(portabilityViewModel: PortabilityViewModel, appContainer: CommonSharedAppContainer): @Composable () -> Unit {
    // FormsBodyContent is called inside the returned composable lambda. It is therefore evaluated
    // only when CardSection invokes body, which happens only while section 1 is expanded.
    return { FormsBodyContent(portabilityViewModel, appContainer)() }
}

private fun sectionTwoContent(portabilityViewModel: PortabilityViewModel, appContainer: CommonSharedAppContainer): @Composable () -> Unit {
    // Same deferred call for section 2, passing the view model and app container on to
    // GsmBodyContent.
    return { GsmBodyContent(portabilityViewModel, appContainer)() }
}

private fun sectionThreeContent(portabilityViewModel: PortabilityViewModel, navController: NavController): @Composable () -> Unit {
    // Section 3 receives the NavController instead of the app container, so its body can navigate
    // after validation.
    return { SmsBodyContent(portabilityViewModel, navController)() }
}

@Composable
private fun Header(portabilityState: PortabilityState) {
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // This when is used as a value with no else branch, so a new PortabilityState value will
        // not compile until it gets an icon here. NOT_RESIDENT and EXPIRED share the same icon.
        val icon = when (portabilityState) {
            PortabilityState.INACTIVE -> R.drawable.ic_luggage
            PortabilityState.ACTIVE -> R.drawable.ic_validate_circle
            PortabilityState.NOT_RESIDENT -> R.drawable.ic_error_circle_cross
            PortabilityState.EXPIRED -> R.drawable.ic_error_circle_cross
        }
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(
                width = 69.dp,
                height = 69.dp
            )
        )
        HeaderTitleIndication(portabilityState)
    }
}

@Composable
private fun HeaderTitleIndication(portabilityState: PortabilityState) {
    // Like the icon, title and colour are chosen by exhaustive whens over the four states.
    // NOT_RESIDENT and EXPIRED share the same red.
    val text = when (portabilityState) {
        PortabilityState.INACTIVE -> stringResource(R.string.portability_access_content_ue)
        PortabilityState.ACTIVE -> stringResource(R.string.portability_your_access_is_activated)
        PortabilityState.NOT_RESIDENT -> stringResource(R.string.portability_your_not_a_belgium_resident)
        PortabilityState.EXPIRED -> stringResource(R.string.portability_access_not_valid)
    }

    val primaryColor = when (portabilityState) {
        PortabilityState.INACTIVE -> Color(0xFFCCCCCC)
        PortabilityState.ACTIVE -> Color(0xFF2CD16E)
        PortabilityState.NOT_RESIDENT -> Color(0xFFCF6679)
        PortabilityState.EXPIRED -> Color(0xFFCF6679)
    }

    Text(
        text = text,
        color = primaryColor,
        fontSize = 21.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Start
    )
}

@Composable
private fun HeaderDescription(portabilityState: PortabilityState) {

    // Only INACTIVE and NOT_RESIDENT produce a description. The null returned for ACTIVE and
    // EXPIRED makes the Text below be skipped entirely.
    val text = when (portabilityState) {
        PortabilityState.INACTIVE -> buildAnnotatedString {
            append(stringResource(R.string.portability_access_eu_content))
        }
        PortabilityState.ACTIVE ->  null
        PortabilityState.NOT_RESIDENT -> buildAnnotatedString {
            withStyle(SpanStyle(color = Color.White)) {
                append(stringResource(R.string.portability_if_you_have_recently_modify_postale_adress))
            }
            // Separates the white sentence from the lighter follow-up span, since the two strings
            // are appended with no space of their own.
            append(" ")
            withStyle(SpanStyle(color = Color(0xFFDDDDDD))) {
                append(stringResource(R.string.portability_restart_procedure))
            }
        }
        PortabilityState.EXPIRED -> null
    }

    if (text != null) {
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
private fun GreyDescription(portabilityState: PortabilityState) {
    // Joins three strings with their own span styles, and only the middle one is underlined. A
    // space is inserted only between the first and second parts, so any gap before the third must
    // come from the string itself.
    val text = buildAnnotatedString {
        withStyle(SpanStyle(color = Color(0xFF777777), fontWeight = FontWeight.Normal)) {
            append(stringResource(R.string.portability_bottom_information_1))
        }
        append(" ")
        withStyle(SpanStyle(color = Color(0xFF999999), fontWeight = FontWeight.SemiBold, textDecoration = TextDecoration.Underline)) {
            append(stringResource(R.string.portability_bottom_information_2))
        }
        withStyle(SpanStyle(color = Color(0xFF777777), fontWeight = FontWeight.Normal)) {
            append(stringResource(R.string.portability_bottom_information_3))
        }
    }
    // grey400 only shows on the unstyled space, because each appended string carries its own
    // colour span.
    Text(
        text = text,
        color = grey400,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold
    )
}

@Composable
private fun AuvioCard(portabilityState: PortabilityState, navController: NavController) {

    // Returns before composing anything, so an expired user gets no card even if a caller passes
    // EXPIRED.
    if (portabilityState == PortabilityState.EXPIRED) {
        return
    }

    // Only NOT_RESIDENT counts as an error. For ACTIVE the card shows the good-news title and
    // explanation and no button.
    val errorState = portabilityState == PortabilityState.NOT_RESIDENT

    Card(
        backgroundColor = Color(0xFF181818)
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 19.dp, vertical = 18.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val titleResId = if (errorState) R.string.portability_oh_no_your_not_belge else R.string.portability_good_news_your_a_belge_resident
            Text(
                text = stringResource(titleResId),
                color = yellow500,
                fontSize = 21.sp,
                fontWeight = FontWeight.SemiBold
            )

            if (!errorState) {
                Text(
                    text = stringResource(R.string.portability_if_you_go_vacation_europe_can_see_auvio_content),
                    color = grey400,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }

            // The change-personal-information button is offered only in the error state, leading
            // to account editing.
            if (errorState) {
                AuvioButton(
                    Modifier
                        .fillMaxWidth(),
                    text = stringResource(R.string.portability_change_personal_information),
                    enabled = true,
                    onClick = changePersonalInfoClick(navController)
                )
            }

            Image(
                painter = painterResource(R.drawable.bg_rtbf_auvio_bruno_flag),
                contentDescription = "",
                modifier = Modifier.size(width = 135.dp, height = 142.dp)
            )
        }
    }
}

/**
 * Opens the edit account screen above the portability one, so going back from it lands here.
 */
private fun changePersonalInfoClick(navController: NavController): () -> Unit {
    return {
        navController.navigate(R.id.action_nav_portability_fragment_to_nav_edit_account)
    }
}

@Composable
private fun CardSection(modifier: Modifier, number: String, expend: Boolean, title: String, body: @Composable () -> Unit) {
    // The caller's modifier, clickable in the main view, is applied to the whole card, so it
    // covers both the header row and the expanded body.
    Card(
        modifier = modifier
            .fillMaxWidth(),
        backgroundColor = Color(0xFF181818)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 25.dp, end = 15.dp, top = 13.dp, bottom = 13.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                Text(
                    text = number,
                    color = yellow500,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.ExtraBold
                )
                Text(
                    text = title,
                    color = Color.White,
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // The body is composed only while expanded. Collapsing removes it from composition,
            // which cancels any effects it started.
            if (expend) {
                body()
            }
        }
    }
}

@Composable
internal fun FormsBody(
    portabilityViewModel: PortabilityViewModel,
    showError: Boolean,
    appContainer: CommonSharedAppContainer
) {

    // Reads the LiveData value once per composition instead of observing it, so this body does not
    // recompose on its own when the user changes.
    val localCurrentUser = appContainer.currentUser.value
    if (localCurrentUser != null) {
        // With a constant key, this copies the user's account data into editAccountInputData each
        // time FormsBody enters composition. Leaving and re-entering runs it again; when there is
        // no user it never runs.
        LaunchedEffect(true) {
            CommonTools.setAccountInformation(localCurrentUser, portabilityViewModel.editAccountInputData)
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // Each field shows a value held in the view model's editAccountInputData and writes
            // edits straight back. The values therefore outlive this body when it leaves
            // composition.
            AuvioTextField(
                label =  stringResource(R.string.forms_adress),
                value = portabilityViewModel.editAccountInputData.address.value,
                isRequired = true,
                onValueChange = {
                    portabilityViewModel.editAccountInputData.address.value = it
                }
            )
            // The trailing lambda is the onValueChange callback, so edits go to the zip state like
            // the other fields.
            AuvioTextField(
                label =  stringResource(R.string.forms_postal_code),
                value = portabilityViewModel.editAccountInputData.zip.value,
                isRequired = true
            ) {
                portabilityViewModel.editAccountInputData.zip.value = it
            }
            AuvioTextField(
                label =  stringResource(R.string.forms_city),
                value = portabilityViewModel.editAccountInputData.city.value,
                isRequired = true,
                onValueChange = {
                    portabilityViewModel.editAccountInputData.city.value = it
                }
            )
            CountrySelector(portabilityViewModel.editAccountInputData, false)

            AuvioPhoneTextField(
                isRequired = true,
                blockCountrySelector = false,
                editAccountData = portabilityViewModel.editAccountInputData
            )
        }

        // Fixed gaps replace the spacedBy arrangement here, since the outer Column has none.
        Spacer(modifier = Modifier.height(20.dp))

        val requiredText = buildAnnotatedString {
            withStyle(SpanStyle(color = yellow500, fontWeight = FontWeight.Normal)) {
                append("*")
            }
            append(" ")
            withStyle(SpanStyle(color = grey600, fontWeight = FontWeight.Normal)) {
                append(stringResource(R.string.required_field))
            }
        }

        Text(
            text = requiredText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(9.dp))
        // The button is always enabled, so the form is submitted through saveProfile with no check
        // made in this composable.
        AuvioButton(
            Modifier
                .fillMaxWidth(),
            text = stringResource(R.string.validate),
            enabled = true,
            onClick = {
                portabilityViewModel.saveProfile()
            }
        )

        // Whether the form error line shows is decided by the caller through showError, not by
        // anything computed here.
        if (showError) {
            Column {
                Spacer(modifier = Modifier.height(9.dp))
                val text = stringResource(R.string.portability_error_in_form_please_check)
                Text(
                    text = text,
                    color = errorRed,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
internal fun GSMBody(portabilityViewModel: PortabilityViewModel, showError: Boolean, appContainer: CommonSharedAppContainer) {
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.intersti),
            contentDescription = "",
            modifier = Modifier
                .size(172.dp)
        )
        Spacer(modifier = Modifier.height(38.dp))
        val text = buildAnnotatedString {
            // receive_sms_code is appended twice: once bold after the instruction, and once in
            // plain style before the phone number.
            append(stringResource(R.string.portability_click_button_bellow))
            append("\n")
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(stringResource(R.string.portability_receive_sms_code))
            }
            append("\n\n")
            append(stringResource(R.string.portability_you_will_receive_sms_code))
            append(" ")
            append(stringResource(R.string.portability_receive_sms_code))
            append(" ")
            withStyle(SpanStyle(color = Color(0xFFFFCC00), fontWeight = FontWeight.Medium)) {
                // The number is built as "+" plus prefix, a space, then the number. Example:
                // prefix "12" and number "3456" display as "+12 3456". Both values are read from
                // view-model state, so edits in the form show up here.
                append("+${portabilityViewModel.editAccountInputData.prefix.value} ${portabilityViewModel.editAccountInputData.phoneNumber.value}")
            }
        }
        Text(
            text = text,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(30.dp))
        // Positional arguments are modifier, text and enabled. Each tap calls sendPortabilityCode
        // with no local throttling.
        AuvioButton(
            Modifier.fillMaxWidth(),
            stringResource(R.string.portability_receive_sms),
            true,
            onClick = {
                portabilityViewModel.sendPortabilityCode()
            }
        )
        if (showError) {
            Column {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.portability_error_produce_sms_retry),
                    color = Color(0xFFCF6679),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Composable
internal fun SMSBody(portabilityViewModel: PortabilityViewModel, navController: NavController, showError: Boolean) {
    val textColor = Color(0xFF333333)
    val controller = LocalSoftwareKeyboardController.current
    Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 10.dp)) {
        val code = portabilityViewModel.smsCode.value
        // Keyed on the keyboard controller, so the actions are rebuilt only if the controller
        // changes. The safe call means Done does nothing when no controller is available.
        val keyboardActions = remember(controller) {
            KeyboardActions(onDone = {
                controller?.hide()
            })
        }
        // Number keyboard type and the Done action only shape the soft keyboard. The text itself
        // is not filtered to digits here.
        val keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Done
        )
        val textStyle = TextStyle(
            color = textColor,
            fontSize = 24.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = montserratFonts,
            letterSpacing = 5.sp,
            textAlign = TextAlign.Justify
        )
        AuvioBasicTextField(
            value = code,
            onValueChange = {
                portabilityViewModel.smsCode.value = it.takeLast(4)
            },
            modifier = Modifier.width(104.dp),
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = true,
            cornerRadius = 4.dp,
            keyboardActions = keyboardActions
        )
        Spacer(modifier = Modifier.height(17.dp))
        val text = buildAnnotatedString {
            withStyle(SpanStyle(color = grey600)) {
                append(stringResource(R.string.portability_dont_have_sms))
            }
            append("\n")
            withStyle(SpanStyle(color = yellow500)) {
                append(stringResource(R.string.portability_receive_sms))
            }
        }
        Text(
            text = text,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        Spacer(modifier = Modifier.height(7.dp))
        // The navigation callback is created on each tap and handed to validatePortabilityCode,
        // which decides when to invoke it.
        AuvioButton(
            text = stringResource(R.string.portability_validate_code),
            enabled = true,
            onClick = {
                portabilityViewModel.validatePortabilityCode(navigateAfterValidation(navController))
            }
        )
        // The resend error line depends only on the showError flag passed in by the caller.
        if (showError) {
            Column {
                Spacer(modifier = Modifier.height(6.dp))
                Text(
                    text = stringResource(R.string.portability_erreur_appened_resend),
                    color = errorRed,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Once the code is validated, the portability screen is left by going one level up.
 */
private fun navigateAfterValidation(navController: NavController): () -> Unit {
    return SmsNavigateUpAction(navController)
}
