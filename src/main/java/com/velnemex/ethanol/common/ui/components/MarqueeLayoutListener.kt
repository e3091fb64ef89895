/*
 * A text-layout callback that receives each TextLayoutResult and ignores it.
 */
package com.velnemex.ethanol.common.ui.components

import androidx.compose.ui.text.TextLayoutResult

@PublishedApi
internal object MarqueeLayoutListener : (TextLayoutResult) -> Unit {
    override fun invoke(result: TextLayoutResult) {}
}
