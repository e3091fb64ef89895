package com.velnemex.ethanol.user.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velnemex.ethanol.common.ui.theme.yellow500
import com.velnemex.ethanol.user.R

/**
 * Paints only the theme background color; the content is the empty lambda, so nothing is drawn
 * inside. loginEmptyContent is declared below, but it is read only when this lambda runs during
 * composition.
 */
val loginSurfaceContent: @Composable () -> Unit = {
    Surface(
        color = MaterialTheme.colors.background,
        content = loginEmptyContent
    )
}

val loginEmptyContent: @Composable () -> Unit = {
}

/**
 * QR image (142dp), a 34dp gap, then the message and the underlined yellow link directly beneath
 * it, all centered horizontally and starting 48dp from the top.
 */
val loginQrCodeContent: @Composable () -> Unit = {
    Column (
        modifier = Modifier.padding(top = 48.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_register_qr_code),
            contentDescription = "QRcode login",
            modifier = Modifier
                .size(142.dp)
        )
        Spacer(modifier = Modifier.height(34.dp))
        Text(
            text = stringResource(R.string.login_qrcode_message),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(R.string.login_qrcode_link),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.Underline,
            color = yellow500,
            textAlign = TextAlign.Center
        )
    }
}
