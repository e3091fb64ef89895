/*
 * Shows the confirmation screen after a password-reset email is requested: an icon, a heading,
 * explanatory text and the email address read from the register view model's form data, then two
 * full-width buttons and a footer line. Both composables take a nullable RegisterViewModel, so the
 * screen still renders without one; the address is then empty and model actions do nothing. The
 * footer builds an annotated string whose tagged span is the only tappable part, and a tap there
 * sends UserAction.OnForgotPassword to the same model.
 */
package com.velnemex.ethanol.user.ui.common

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.ClickableText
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.openMailClient
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.RegisterViewModel
import com.velnemex.ethanol.user.ui.mobile.util.UserAction

@Composable
fun ForgotPasswordEmailSended(
    model: RegisterViewModel? = null,
){
    // Read during composition because the click lambdas below run later, outside composition, and
    // cannot read LocalContext themselves.
    val context = LocalContext.current
    AuvioTheme(true) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 35.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painterResource(id = R.drawable.ic_email_open), contentDescription = null
            )
            Spacer(modifier = Modifier.size(19.dp))
            // The heading is upper-cased at runtime, so the string resource can stay in normal
            // case.
            Text(
                text = stringResource(id = R.string.email_sended).uppercase(),
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.ExtraBold
            )
            Spacer(modifier = Modifier.size(11.dp))
            Text(
                text = stringResource(id = R.string.email_sended_description),
                color = grey600,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // Any null link in this safe-call chain yields an empty string through orEmpty, so
            // Text never gets null.
            Text(
                text = model?.formData?.value?.email?.value.orEmpty(),
                color = MaterialTheme.colors.primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.size(27.dp))
            // Opens the device mail app through openMailClient using the captured context; this
            // button does not touch the model.
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.open_mail_application),
                enabled = true,
                onClick = {
                    openMailClient(context)
                }
            )
            Spacer(modifier = Modifier.size(20.dp))
            AuvioButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.resend_email),
                enabled = false,
                onClick = {
                    model?.onEvent(context, UserAction.OnSendEmailForForgotPassword)
                }
            )
            Spacer(modifier = Modifier.height(27.dp))
            // Gets the same model, so a footer tap reaches the same view model as the buttons.
            AnnotatedClickableText(model)
        }
    }
}
@Composable
fun AnnotatedClickableText(model: RegisterViewModel? = null) {
    val context = LocalContext.current
    // Built inside composition, which is why stringResource and MaterialTheme.colors can be called
    // in the builder.
    val annotatedText = buildAnnotatedString {
        append(stringResource(id = R.string.dont_receive_email_first_part))
        // The space keeps the two resource strings apart, since they are appended separately.
        append(" ")
        // Add a link annotation
        pushStringAnnotation(tag = "URL", annotation = "https://developer.android.com")
        withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
            append(stringResource(id = R.string.dont_receive_email_second_part))
        }
        // Closes the tagged range so that it covers exactly the second part.
        pop()
    }

    // The style sets grey600 for the whole string; the span above overrides only the color of the
    // second part.
    ClickableText(
        text = annotatedText,
        style = TextStyle(
            color = grey600, // Default text color
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        ),
        onClick = { offset ->
            // Find the annotation at the clicked position
            annotatedText.getStringAnnotations(tag = "URL", start = offset, end = offset)
                .firstOrNull()?.let { annotation ->
                    // Clicking the annotated part restarts the forgot-password flow
                    Log.i("Clicked URL", annotation.item)
                    // With a null model this is a no-op.
                    model?.onEvent(context, UserAction.OnForgotPassword)
                }
        }
    )
}
