/*
 * Builds a constraint block that aligns a composable's top with its parent and puts its absolute
 * left edge against ref's absolute right edge, in both LTR and RTL layouts.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

@Suppress("FunctionName")
internal fun ConstrainTopAndStartToRef(
    ref: ConstrainedLayoutReference,
): ConstrainScope.() -> Unit = {
    top.linkTo(anchor = parent.top)
    absoluteLeft.linkTo(anchor = ref.absoluteRight)
}
