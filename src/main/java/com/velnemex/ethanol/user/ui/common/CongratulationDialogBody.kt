/*
 * Shows the screen that follows account creation: it takes the email entered in the register form
 * from the view model and lays out a centred column of image, headings, the email as the account
 * identifier, an info banner and two full-width buttons. Both buttons forward a UserAction,
 * together with the Android context, to the same model's onEvent. With no model the composable
 * returns before emitting anything.
 */
package com.velnemex.ethanol.user.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.InfoType
import com.velnemex.ethanol.common.ui.components.SignUpInfoView
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.UserAction

@Composable
fun CongratulationDialogBody(model: RegisterViewModel? = null) {
    // The context is read here during composition because click lambdas run outside it and cannot
    // read a composition local; both buttons pass this captured value to onEvent.
    val context = LocalContext.current
    // The parameter defaults to null, so a caller that omits the model gets an empty body rather
    // than a crash on the reads below.
    if (model == null) return
    // The email is taken from the model's current form data each time the body composes and is
    // only used in the identifier line further down.
    val email: String = model.formData.value.email.state.value
    AuvioTheme(true) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, top = 35.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A null content description marks the envelope image as decorative, so accessibility
            // services skip it.
            Image(
                painter = painterResource(id = R.drawable.ic_email_open),
                contentDescription = null
            )
            Spacer(modifier = Modifier.size(19.dp))
            Text(
                text = stringResource(id = R.string.congratulation),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.size(11.dp))
            Text(
                text = stringResource(id = R.string.your_account_have_been_created_confirmation_email_was_sent),
                color = grey600,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(46.dp))
            Text(
                text = stringResource(id = R.string.with_unique_id_can_connect_our_sites),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(20.dp))
            Text(
                text = buildAnnotatedString {
                    append(stringResource(id = R.string.identifier))
                    append(" ")
                    withStyle(
                        SpanStyle(
                            color = MaterialTheme.colors.primary,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append(email)
                    }
                },
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(46.dp))
            // The weighted spacer takes whatever height is left in the full-size column and pushes
            // the banner and buttons to the bottom. The fixed 46dp spacer before it keeps a gap
            // even when no height is left over.
            Spacer(modifier = Modifier.weight(1f))
            SignUpInfoView(
                type = InfoType.Info,
                text = R.string.if_you_didnt_receive_your_email_click_button
            )
            Spacer(modifier = Modifier.size(17.dp))
            // Resending only dispatches OnResendEmail to the model; this body keeps no state, so
            // any change on screen must come from the model.
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.resend_message),
                onClick = {
                    model.onEvent(context, UserAction.OnResendEmail)
                }
            )
            Spacer(modifier = Modifier.size(11.dp))
            // Enabled is set explicitly, and the button sends OnExistingAccount through the same
            // onEvent path and captured context as the resend button.
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.register_congratulation_button_title),
                enabled = true,
                onClick = {
                    model.onEvent(context, UserAction.OnExistingAccount)
                }
            )
        }
    }
}
