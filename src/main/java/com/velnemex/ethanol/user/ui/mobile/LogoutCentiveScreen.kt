/*
 * Shows a full-screen dialog asking the user to confirm logging out, with a logo, a title, an
 * illustration and two buttons in a scrollable column. The confirm button sends
 * UserAction.OnLogout to the optional view model and then calls onClose. The decline button and a
 * dismissal of the dialog only call onClose. The two previews leave every argument at its default,
 * so their buttons do nothing.
 */
package com.velnemex.ethanol.user.ui.mobile

import androidx.compose.foundation.Image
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.velnemex.ethanol.common.tools.CommonTools
import com.velnemex.ethanol.common.ui.components.AuvioButton
import com.velnemex.ethanol.common.ui.components.mobile.FullScreenDialog
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.R
import com.velnemex.ethanol.user.ui.mobile.util.UserAction

@Preview
@Composable
fun PreviewLogoutCentive() {

    AuvioTheme(darkTheme = true) {

        LogoutCentive()

    }
}

@Preview
@Composable
fun PreviewLogoutCentiveLand() {

    AuvioTheme(darkTheme = true) {

        LogoutCentive()

    }
}


/**
 * Nothing in this function hides the dialog itself. Every exit calls onClose, so the caller must
 * react to it. With viewModel null, confirming skips the logout event but still calls onClose.
 */
@Composable
fun LogoutCentive(
    viewModel: RegisterViewModel? = null,
    navController: NavController? = null,
    onClose : () -> Unit = {}
) {
    // When true, the title is limited to 350 dp and the buttons to 324 dp. When false, both fill
    // the width left after the 16 dp side padding.
    val tabletLayout = CommonTools.isTabletLayout()
    val context = LocalContext.current

    // The remember call is keyed on onClose, so the dismiss lambda is rebuilt only when the caller
    // passes a different onClose.
    FullScreenDialog(
        onDismissRequest = remember(onClose) { { closeCentive(onClose) } },
        dialogName = "LoginCentive"
    ) {
        // The content has fixed heights: a 34 dp logo, a 240 dp image, spacers and 46 dp of
        // padding above and below. verticalScroll lets it scroll on short screens instead of being
        // clipped.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 46.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(R.drawable.logo),
                contentDescription = "Streamly",
                modifier = Modifier
                    .width(131.dp)
                    .height(34.dp)
            )

            val textModifier = if (tabletLayout) Modifier.width(350.dp) else Modifier.fillMaxWidth()
            // This value sets both the gap under the logo and the gap under the illustration, so
            // changing it moves both. The gap under the title stays at 32 dp.
            val spacing = 25

            Spacer(modifier = Modifier.height(spacing.dp))

            Text(
                text = buildAnnotatedString {
                    append(stringResource(R.string.logout_centive_confirm_title))
                },
                modifier = textModifier,
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(32.dp))

            Image(
                painter = painterResource(R.drawable.intersti),
                contentDescription = "Streamly Robot",
                modifier = Modifier.size(240.dp)
            )

            Spacer(modifier = Modifier.height(spacing.dp))

            val buttonModifier = if (tabletLayout) Modifier.width(324.dp) else Modifier.fillMaxWidth()

            // This onClick is not remembered, so each recomposition builds a new lambda that
            // captures the current context and viewModel.
            AuvioButton(
                modifier = buttonModifier,
                text = stringResource(R.string.logout_centive_confirm_yes),
                enabled = true,
                onClick = {
                    try {
                        // The logout starts before onClose closes the dialog, whose view model's
                        // scope it runs in; any exception from either call is dropped silently.
                        viewModel?.onEvent(context, UserAction.OnLogout)
                        onClose()
                    } catch (e: Exception) {

                    }
                }
            )

            AuvioButton(
                modifier = buttonModifier,
                text = stringResource(R.string.logout_centive_confirm_no),
                onClick = remember(onClose) {
                    {
                        // An exception from the caller's onClose is caught and dropped here, so
                        // the decline button never passes it on.
                        try {
                            onClose()
                        } catch (e: Exception) {

                        }
                    }
                }
            )
        }
    }
}

/**
 * Unlike the decline button, this dismissal path does not catch an exception thrown by onClose.
 */
private fun closeCentive(onClose: () -> Unit) {
    onClose()
}
