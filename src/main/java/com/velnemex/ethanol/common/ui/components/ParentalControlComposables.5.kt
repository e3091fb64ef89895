package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts

// Popup with a title, a text and a button that leads to the PIN code configuration.
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ParentalControlCreatePinCodePopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset.Zero,
    onDismissRequest: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    backgroundContent: (@Composable () -> Unit),
) = AuvioPopup(
    alignment = alignment,
    offset = offset,
    onDismissRequest = onDismissRequest,
    properties = properties,
    backgroundContent = backgroundContent,
) {
    // Padding is applied before fillMaxWidth, so the content spans the popup width minus 40dp
    // (20dp per side).
    Column(
        modifier = Modifier
            .padding(20.dp, top = 26.dp, end = 20.dp, bottom = 21.dp)
            .fillMaxWidth()
            .align(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val keyboardController = LocalSoftwareKeyboardController.current

        // The extra 25dp horizontal padding makes the title wrap narrower than the body text: 45dp
        // per side versus 20dp.
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 25.dp),
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts,
            fontSize = 20.sp,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent
        )

        Spacer(modifier = Modifier.height(23.dp))

        Text(
            text = text,
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            fontFamily = montserratFonts,
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            inlineContent = inlineContent
        )

        Spacer(modifier = Modifier.height(23.dp))

        // The button is always enabled and only calls onValidate. It never calls onDismissRequest,
        // so closing the popup after validation is left to the caller.
        ParentalControlPinButton(
            modifier = Modifier.width(200.dp),
            label = stringResource(R.string.parental_control_player_popup_configure_button),
            isEnabled = true,
            onClick = { onValidate() }
        )
    }
}
