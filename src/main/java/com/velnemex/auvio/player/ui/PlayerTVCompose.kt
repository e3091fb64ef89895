/*
 * Holds Compose building blocks for the TV player UI. Two image composables each fill the
 * available space with a fixed drawable. Two identical full-screen translucent backdrops serve the
 * check-PIN and create-PIN popups. A map of inline text content lets text show small icons in
 * place of keyed placeholders.
 */
package com.velnemex.auvio.player.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp

/**
 * The String argument is ignored, so every call draws the same image whatever is passed.
 */
val lambda1: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.csa_1),
        contentDescription = "",
        modifier = Modifier.fillMaxSize()
    )
}

val lambda2: @Composable (String) -> Unit = {
    Image(
        painter = painterResource(id = com.velnemex.ethanol.common.R.drawable.csa_2),
        contentDescription = "",
        modifier = Modifier.fillMaxSize()
    )
}

val checkPinCodePopupBackground = @Composable {
    // Color(0xCC000000) is ARGB, so alpha 0xCC (204 of 255, about 80%) darkens whatever is drawn
    // beneath the popup.
    Box(modifier = Modifier.fillMaxSize().background(Color(0xCC000000)))

}

val createPinCodePopupBackground = @Composable {
    Box(modifier = Modifier.fillMaxSize().background(Color(0xCC000000)))
}

/**
 * Keys must match the alternate text given to appendInlineContent. Each placeholder is 16sp square
 * and vertically centred on the text, so icons scale with the font size.
 */
internal val inlineContentMap = mapOf(
    "icon-12_16x16" to InlineTextContent(
        placeholder = Placeholder(
            width = 16.sp,
            height = 16.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        ),
        children = { Icon(imageVector = Icons.Filled.Star, contentDescription = "12") }
    ),
    "icon-16_16x16" to InlineTextContent(
        placeholder = Placeholder(
            width = 16.sp,
            height = 16.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
        ),
        children = { Icon(imageVector = Icons.Filled.ThumbUp, contentDescription = "16") },
    )
)
