/*
 * Builds the registration overlay as two nested columns. The outer full-screen column pops the
 * navigation back stack when tapped. It shows a back arrow while the view model's back stack has
 * entries. The inner centred column absorbs taps and holds the form card, with the access
 * condition below it. FormCard picks the card body from the type of the current screen and
 * otherwise shows ShowCardScreen with the current field errors. In tablet layout the card width
 * comes from getBodyWidth for that screen; otherwise the card fills the width.
 */
package com.velnemex.ethanol.user.ui.mobile

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.common.CongratulationDialogBody
import com.velnemex.ethanol.user.ui.common.DeleteProfileConfirmation
import com.velnemex.ethanol.user.ui.common.ForgotPasswordEmailSended
import com.velnemex.ethanol.user.ui.mobile.util.Screen

@Composable
internal fun RegisterScreenBody(
    navController: NavController?,
    viewModel: RegisterViewModel?,
    context: Context,
    tabLayout: Boolean,
    spacedByValue: Dp,
    textFieldErrors: MutableState<RegisterViewModel.UIEvent.ShowErrors?>
) {
    // A tap anywhere in this column dismisses the overlay. With indication = null no ripple is
    // drawn. Because clickable comes before padding, the padded margins also take the tap.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { navController?.popBackStack() }
            .padding(start = 16.dp, top = 50.dp, end = 16.dp, bottom = 45.dp)
    ) {
        // The back arrow appears only when a model exists and its backStack is non-empty. The
        // click handler is a RegisterScreenOnBack built from the model and context.
        viewModel?.let { model ->
            if (model.backStack.isNotEmpty()) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_back),
                        contentDescription = "Navigate back to register dialog",
                        modifier = Modifier.clickable(onClick = RegisterScreenOnBack(model, context)),
                        tint = MaterialTheme.colors.onBackground
                    )
                }
            }
        }
        // This is null when viewModel is null. A null screen falls through to ShowCardScreen in
        // FormCard and hides the access condition.
        val currentScreen = viewModel?.currentScreen?.value
        // Padding is applied before the width, so the 20.dp top gap lies outside the sized card
        // area.
        val bodyModifier = Modifier.padding(top = 20.dp).let {
            if (tabLayout) it.width(getBodyWidth(currentScreen)) else it.fillMaxWidth()
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                // Swallows clicks so they don't reach the outer dismiss handler.
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = null
                ) { },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FormCard(bodyModifier, currentScreen, navController, viewModel, spacedByValue, textFieldErrors)
            ShowAccessCondition(currentScreen)
        }
    }
}

@Composable
private fun FormCard(
    modifier: Modifier,
    screen: Screen?,
    controller: NavController?,
    model: RegisterViewModel?,
    spacedByValue: Dp,
    textFieldErrors: MutableState<RegisterViewModel.UIEvent.ShowErrors?>
) {
    Card(modifier = modifier) {
        // Specific screen types are matched first. Any other screen, and null, falls to
        // ShowCardScreen. Reading textFieldErrors.value here lets error updates recompose the
        // card.
        if (screen is Screen.DeleteProfileConfirmation) {
            DeleteProfileConfirmation(controller!!, model!!)
        } else if (screen is Screen.CongratulationScreen) {
            CongratulationDialogBody(model)
        } else if (screen is Screen.ForgotPasswordEmailSendedScreen) {
            ForgotPasswordEmailSended(model)
        } else {
            ShowCardScreen(model, spacedByValue, controller, textFieldErrors.value)
        }
    }
}

@Composable
private fun ShowAccessCondition(screen: Screen?) {
    // Comparing with true treats a null screen the same as false, so nothing is drawn.
    if (screen?.showAccessCondition == true) {
        AccessCondition(screen)
    }
}
