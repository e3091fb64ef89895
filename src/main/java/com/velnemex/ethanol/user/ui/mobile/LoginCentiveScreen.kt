/*
 * Shows a full-screen prompt asking the user to log in or register, filled from an optional
 * LoginInterstitiel or, when that is null, from string and drawable resources. LoginCentive lays
 * out a scrolling centred column: a logo, a title ending in the highlighted brand name, a picture,
 * two buttons and a cancel link. Both buttons call onClose before navigating with the optional
 * NavController. Dismissing the dialog and tapping the cancel link both go through
 * closeLoginCentive. The two previews render it in dark theme with all defaults.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.components.mobile.FullScreenDialog
import com.velnemex.ethanol.common.ui.theme.grey600
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.LoginInterstitiel
import com.velnemex.ethanol.user.R

@Composable
@Preview
fun PreviewLoginCentive() {
    // With the defaults, controller and interstitiel are null, so the resource texts and drawable
    // are shown and taps only run the empty onClose.
    AuvioTheme(darkTheme = true) {
        LoginCentive()
    }
}

@Composable
@Preview
fun PreviewLoginCentiveLand() {
    AuvioTheme(darkTheme = true) {
        LoginCentive()
    }
}

@Composable
fun LoginCentive(controller: NavController? = null, interstitiel : LoginInterstitiel? = null, onClose: () -> Unit = {}) {
    // Chooses fixed widths on tablet layouts (350 dp for the title, 324 dp for the buttons) and
    // full width otherwise.
    val tabletLayout = CommonTools.isTabletLayout()

    FullScreenDialog(
        onDismissRequest = { closeLoginCentive(controller, onClose) },
        dialogName = "LoginCentive",
    ) {
        // Padding comes after verticalScroll, so it sits inside the scrolled content instead of
        // framing the viewport.
        val scrollableModifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 46.dp)
        Column(
            modifier = scrollableModifier,
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Example Media",
                modifier = Modifier.width(131.dp).height(34.dp),
            )
            val width = if (tabletLayout) Modifier.width(350.dp) else Modifier.fillMaxWidth()
            Spacer(modifier = Modifier.height(25.dp))
            // Interstitial title without the brand suffix, followed by the brand name highlighted
            val title = buildAnnotatedString {
                // Every occurrence of " Auvio" (with its leading space) is removed, so "Watch it
                // on Auvio" becomes "Watch it on" before the space and the styled brand string are
                // appended. The resource fallback is used unchanged.
                append(interstitiel?.title?.replace(" Auvio", "") ?: stringResource(R.string.connect_you_to_watch_content_on))
                append(" ")
                // The brand part takes the theme's primary colour, while the rest of the title is
                // drawn white by the Text below.
                withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                    append(stringResource(R.string.auvio))
                }
            }
            Text(
                text = title,
                modifier = width,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(32.dp))
            // An interstitial supplies its own picture loaded from logoUrl; otherwise the bundled
            // drawable is used.
            val drawable = if ( interstitiel == null )painterResource(R.drawable.intersti) else auvioPainter(interstitiel.logoUrl)
            Image(
                painter = drawable,
                contentDescription = "Example Media Robot",
                modifier = Modifier.size(240.dp),
            )
            Spacer(modifier = Modifier.height(25.dp))
            val buttonWidth = if (tabletLayout) Modifier.width(324.dp) else Modifier.fillMaxWidth()
            AuvioButton(
                modifier = buttonWidth,
                text = interstitiel?.loginLabel ?: stringResource(R.string.login_button_existing_account),
                enabled = true,
            ) {
                // onClose runs before navigation. Any exception from either is caught and dropped,
                // so the tap then ends quietly. With a null controller, only onClose runs.
                try {
                    onClose()
                    controller?.navigate(R.id.action_nav_login_to_nav_register_login)
                } catch (e: Exception) {

                }
            }
            AuvioButton(
                modifier = buttonWidth,
                text = interstitiel?.registerLabel ?:  stringResource(R.string.start_register_button_title),
            ) {
                // Same order as the login button but targets the register destination; enabled is
                // left at the button's default.
                try {
                    onClose()
                    controller?.navigate(R.id.action_nav_login_to_nav_register_register)
                } catch (e: Exception) {

                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Text(
                text = interstitiel?.cancelLabel ?: stringResource(R.string.login_centive_cancel),
                modifier = Modifier.clickable {
                    // Uses the same path as dismissing the dialog, so cancel and back-out behave
                    // identically.
                    closeLoginCentive(controller, onClose)
                },
                color = grey600,
                fontWeight = FontWeight.Bold,
                textDecoration = TextDecoration.Underline,
            )
            Spacer(modifier = Modifier.height(25.dp))
        }
    }
}

/**
 * Calls onClose first and then pops one destination. With a null controller, only the callback
 * runs.
 */
private fun closeLoginCentive(navController: NavController?, onClose: () -> Unit) {
    onClose()
    navController?.navigateUp()
}
