/*
 * Constraint block pinning a composable to its parent's top and absolute right edge, whatever the
 * layout direction.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.constraintlayout.compose.ConstrainScope

internal val ConstrainEndAndTopToParent: ConstrainScope.() -> Unit = {
    absoluteRight.linkTo(anchor = parent.absoluteRight)
    top.linkTo(anchor = parent.top)
}
