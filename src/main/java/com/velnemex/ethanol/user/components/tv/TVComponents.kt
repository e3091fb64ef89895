package com.velnemex.ethanol.user.components.tv

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.grey300
import com.velnemex.ethanol.user.R

/**
 * Has a RowScope receiver, so it can only be invoked from a Row-based slot such as a Button's
 * content: 40dp icon, 16dp gap, then the grey300 label.
 */
val googleButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(id = R.drawable.ic_google_color),
        contentDescription = "Google connect",
        modifier = Modifier.size(40.dp)
    )
    Spacer(modifier = Modifier.size(16.dp))
    Text(
        text = stringResource(R.string.login_google_choose_button),
        color = grey300,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
        textAlign = TextAlign.Center,
    )
}

/**
 * Text-only counterpart of googleButtonContent, with the same 13sp SemiBold Montserrat style but
 * white text.
 */
val mailButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.login_mail_choose_button),
        color = Color.White,
        fontSize = 13.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = montserratFonts,
        textAlign = TextAlign.Center,
    )
}
