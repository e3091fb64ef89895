/*
 * Draws a login prompt page: an image, a description whose second phrase is bold, and two buttons
 * that open login and register through the given NavController. The tabletLayout flag switches
 * between a vertically centred block with fixed widths and a top-aligned column with full widths.
 * The page always uses the dark theme, whatever the surrounding theme is.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.theme.AuvioTheme
import com.velnemex.ethanol.user.ui.mobile.util.openLogin
import com.velnemex.ethanol.user.ui.mobile.util.openRegister

@Composable
fun EmptyPageLoginCentive(
    tabletLayout: Boolean = true,
    tvLayout: Boolean = false,
    navController: NavController
) {
    // The dark theme is forced here, which suits the white description text used below.
    AuvioTheme(darkTheme = true) {

        // Tablet gets a larger top gap (102dp against 86dp on phone), and both layouts keep 36dp
        // on each side.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = 36.dp,
                    top = if (tabletLayout) 102.dp else 86.dp,
                    end = 36.dp
                ),
            verticalArrangement = if (tabletLayout) {
                Arrangement.Center
            } else {
                Arrangement.Top
            },
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            Image(
                painterResource(R.drawable.intersti),
                contentDescription = "Acme Robot",
                modifier = Modifier.size(240.dp)
            )
            // On tablet the description is capped at 350dp so it wraps into a narrow centred
            // block; on phone it spans the full width inside the side padding.
            val descriptionModifier = if (tabletLayout) {
                Modifier
                    .width(350.dp)
                    .padding(top = 24.dp)
            } else {
                Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp)
            }
            // The two strings are joined by a single space and only the second is bolded through
            // SpanStyle, so the emphasis falls on that phrase.
            val description = buildAnnotatedString {
                append(stringResource(R.string.empty_page_login_centive_mobile_description_1st))
                append(" ")
                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(stringResource(R.string.empty_page_login_centive_mobile_description_2nd))
                }
            }
            Text(
                text = description,
                modifier = descriptionModifier,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // Both buttons share this width rule and each appends its own top padding (20dp for
            // login, 15dp for register), so they always line up at the same width.
            val buttonsModifier = if (tabletLayout) {
                Modifier
                    .width(324.dp)
            } else {
                Modifier
                    .fillMaxWidth()
            }

            // Each button hands the click to openLogin or openRegister with the same controller.
            AuvioButton(
                modifier = buttonsModifier.padding(top = 20.dp),
                text = stringResource(R.string.start_login_button_title),
                enabled = true,
                onClick = { openLogin(navController) }
            )
            AuvioButton(
                modifier = buttonsModifier.padding(top = 15.dp),
                text = stringResource(R.string.start_register_button_title),
                onClick = { openRegister(navController) }
            )
        }
    }
}
