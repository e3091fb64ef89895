package com.velnemex.auvio.player.ui

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp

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
