package com.velnemex.ethanol.common.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties

import com.velnemex.ethanol.common.R
import com.velnemex.ethanol.common.ui.montserratFonts
import com.velnemex.ethanol.common.ui.theme.Yellow500

// The composable that builds the TV popup for creating a parental PIN code:
// a title and text column, and a validate button, placed over a left popup.

@Composable
fun ParentalControlCreatePinCodeTvPopup(
    alignment: Alignment = Alignment.TopStart,
    offset: IntOffset = IntOffset(x = 0, y = 0),
    onDismissRequest: () -> Unit,
    onValidate: () -> Unit,
    properties: PopupProperties = PopupProperties(),
    title: AnnotatedString,
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent> = mapOf(),
    backgroundContent: @Composable () -> Unit
) {
    // The title and text column is laid out from the top, while the button column is pinned to the
    // bottom center with 25dp padding, so long text does not push the button down.
    AuvioTvLeftPopup(
        onDismissRequest = onDismissRequest,
        properties = properties,
        backgroundContent = backgroundContent,
        content = {
            val (focusRequester) = FocusRequester.createRefs()
            Column(modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                Spacer(modifier = Modifier.height(47.dp))
                Text(text = title,
                    modifier = Modifier.padding(start = 45.dp, end = 45.dp),
                    color = Yellow500,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = montserratFonts,
                    textAlign = TextAlign.Center)


                Spacer(modifier = Modifier.height(35.dp))
                // Inline content keys in the text must match the keys in inlineContent for those
                // placeholders to be drawn.
                Text(text = text,
                    modifier = Modifier.padding(start = 45.dp, end = 45.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = montserratFonts,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center,
                    inlineContent = inlineContent)
                // Focus the validate button once the popup is shown
                LaunchedEffect(key1 = true) {
                    // The constant key runs this effect only once while the popup stays in
                    // composition, so recompositions do not pull focus back. Effects run after
                    // composition is applied, so the requester is already attached to the button
                    // composed below.
                    focusRequester.requestFocus()
                }
            }
            Column(modifier = Modifier.align(alignment = Alignment.BottomCenter).padding(bottom = 25.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally) {
                // The button is the only focus target and isValid is fixed to true, so validating
                // is always offered. Its onNext sets the next focus target to its own requester,
                // so moving focus onward lands on the same button.
                AuvioTvButton(
                    modifier = Modifier.size(180.dp, 47.dp),
                    focusRequester = focusRequester,
                    text = stringResource(id = R.string.parental_control_validate),
                    isValid = true,
                    onNext = { next = focusRequester },
                    buttonColor = Color(0xFFCCCCCC),
                    onClick = { onValidate() })
            }
        })
}
