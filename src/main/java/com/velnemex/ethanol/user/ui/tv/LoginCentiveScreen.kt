/*
 * Renders a TV login prompt in Compose as a fixed-width column, centered on screen, holding a
 * logo, a headline, an illustration and a row of two buttons. Each text and image comes from the
 * optional LoginInterstitiel when it is present, and otherwise from bundled resources. The first
 * button calls onLogin and the second calls onClose, so navigation is left to the caller. Two
 * focus requesters are created once and attached to the buttons.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.ui.components.AuvioTvButton
import com.velnemex.ethanol.common.ui.components.auvioPainter
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.repository.auvio.data.LoginInterstitiel
import com.velnemex.ethanol.user.R

/**
 * Calls the screen with every argument at its default, so all text and images come from resources
 * and both buttons do nothing.
 */
@Composable
fun PreviewLoginCentive() {
    AuvioTheme(true) {
        LoginCentiveTV(controller = null)
    }
}

@Composable
fun LoginCentiveTV(
    controller: NavController? = null,
    interstitiel: LoginInterstitiel? = null,
    onLogin: () -> Unit = {},
    onClose: () -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The inner column is 539dp wide and fills the height, and Arrangement.Center places the
        // whole stack in the middle vertically.
        Column(
            modifier = Modifier
                .width(539.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Nordvale",
                modifier = Modifier
                    .width(97.dp)
                    .height(28.dp)
            )
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = buildAnnotatedString {
                    // A non-null title has every occurrence of the space-prefixed word removed,
                    // since replace affects all matches; a null interstitiel or null title uses
                    // the resource string instead. A space and the resource word in the theme's
                    // primary color always follow.
                    append((interstitiel?.title?.replace(" Auvio", "")) ?: stringResource(R.string.connect_you_to_watch_content_on))
                    append(" ")
                    withStyle(SpanStyle(color = MaterialTheme.colors.primary)){
                        append(stringResource(R.string.auvio))
                    }
                },
                modifier = Modifier.width(325.dp),
                color = Color.White,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            // Any non-null interstitiel loads its logoUrl through auvioPainter, even when its
            // title or labels are null and fall back to resources.
            val painter = if (interstitiel == null) painterResource(R.drawable.intersti) else auvioPainter(interstitiel.logoUrl)
            Spacer(modifier = Modifier.height(15.dp))
            Image(
                painter = painter,
                contentDescription = "Nordvale Robot",
                modifier = Modifier.size(174.dp)
            )
            Spacer(modifier = Modifier.height(37.dp))
            // Both buttons share this size: 254 + 31 spacing + 254 = 539dp, exactly the column
            // width.
            val btnWidth = 254.dp
            val btnHeight = 46.dp
            // remember keeps both requesters stable across recompositions, so the focusOrder
            // references and the buttons' focusRequester always point at the same objects.
            val (loginFocusRequester, signupFocusRequester) = remember { FocusRequester.createRefs() }
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(31.dp),
                verticalAlignment = Alignment.Top
            ) {
                // This is the primary button, labelled by loginLabel or a resource fallback, and
                // it forwards clicks to onLogin.
                AuvioTvButton(
                    modifier = Modifier
                        .width(btnWidth)
                        .height(btnHeight)
                        .focusOrder {
                            // Up from this button targets the same requester that is passed as
                            // focusRequester.
                            up = loginFocusRequester
                        },
                    focusRequester = loginFocusRequester,
                    text = interstitiel?.loginLabel ?: stringResource(id = R.string.incentive_tv_i_login),
                    onClick = onLogin,
                    isPrimary = true
                )
                // This button, which is not primary, shows cancelLabel or the "not now" resource
                // and calls onClose; it is wired to signupFocusRequester.
                AuvioTvButton(
                    modifier = Modifier
                        .width(btnWidth)
                        .height(btnHeight)
                        .focusOrder {
                            // As with the login button, moving up from here targets this button's
                            // own requester.
                            up = signupFocusRequester
                        },
                    focusRequester = signupFocusRequester,
                    text = interstitiel?.cancelLabel ?: stringResource(id = R.string.incentive_tv_not_now),
                    onClick = onClose
                )
            }
        }
    }
}
