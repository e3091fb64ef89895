/*
 * Shows a full-width confirmation layout for deleting the user's profile: a warning icon, a
 * heading, an explanation, a yellow subscription note and two stacked buttons. Cancelling only
 * pops the navigation back stack, while confirming hands deletion to the view model and then pops
 * two destinations.
 */
package com.velnemex.ethanol.user.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.UserAction

/**
 * The navigation controller is used by both buttons to go back, and the view model is touched only
 * by the confirm action.
 */
@Composable
fun DeleteProfileConfirmation(
    navController: NavController,
    viewModel: RegisterViewModel
) {
    AuvioTheme(false) {
        // The padding is given as start, top, end, bottom, so the sides get 14 dp, the top 26 dp
        // and the bottom 33 dp.
        Column(
            modifier = Modifier.padding(14.dp,26.dp,14.dp, 33.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null content description makes accessibility services skip the icon, so the
            // heading below carries the warning for them.
            Image(
                painter = painterResource(R.drawable.ic_warning_circle),
                contentDescription = null

            )

            Spacer(modifier = Modifier.size(28.dp))

            // The uppercase conversion happens at runtime on the localized string, so the resource
            // can keep normal casing. Kotlin's uppercase() uses Locale.ROOT, not the device
            // locale.
            Text(
                text = stringResource(R.string.delete_dialog_warning).uppercase(),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold,

                )

            Spacer(modifier = Modifier.size(14.dp))

            Text(
                text = stringResource(R.string.delete_dialog_sure_delete),
                color = grey600,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )

            // This spacer and the one after the note are fixed heights, not weights, so the column
            // does not stretch to fill the screen.
            Spacer(modifier = Modifier.height(115.dp))

            Text(
                text = stringResource(R.string.delete_dialog_subscription),
                color = yellow500,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(115.dp))

            // Cancelling pops only the confirmation destination and returns to the screen that
            // opened it, without calling the view model.
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.delete_dialog_cancel_and_keep),
                enabled = true,
                onClick = { navController.navigateUp() }
            )

            Spacer(modifier = Modifier.height(14.dp))

            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.delete_dialog_confirm_delete),
                enabled = false,
                onClick = {
                    // Delete the account (which logs out once deleted), then leave both the dialog
                    // and the profile screen
                    viewModel.deleteAccount()
                    navController.navigateUp()
                    navController.navigateUp()
                }
            )

        }
    }
}
