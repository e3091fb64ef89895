/*
 * Maps inline-content keys to 20×20sp placeholders vertically centred on the surrounding text.
 * Each placeholder draws one rating icon composable.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp

/**
 * Text that embeds one of these keys as inline content must be given this map for the icon to
 * render.
 */
val inlineContentMap = mapOf(
    "icon-12_20x20" to InlineTextContent(
        Placeholder(
            width = 20.sp,
            height = 20.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        )
    ) { Icon12() },
    "icon-16_20x20" to InlineTextContent(
        Placeholder(
            width = 20.sp,
            height = 20.sp,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        )
    ) { Icon16() }
)

/**
 * The rating icons drawn inline in the PIN popups' text.
 */
@Composable
fun Icon12() = ComposableSingletonsPlayerMobileComposeKt.lambda_1("")

@Composable
fun Icon16() = ComposableSingletonsPlayerMobileComposeKt.lambda_2("")
