/*
 * Implements the composable function type, so an instance can stand in wherever a composable
 * lambda is expected; invoking it draws the title as white, semibold, centered text, 19.sp when
 * tvLayout is set and 16.sp otherwise.
 */
package com.velnemex.ethanol.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp

// Content of the more card: the title centered in a box of the given size.
class MoreCardContent(
    private val size: Pair<Dp, Dp>,
    private val tvLayout: Boolean,
    private val title: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // size.first is the width and size.second the height; the Text aligns itself to Center, so
        // the box's TopStart alignment does not decide where it sits.
        Box(
            modifier = Modifier.width(size.first).height(size.second),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (tvLayout) 19.sp else 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
    }
}
