/*
 * Constraint block that anchors an element to the parent's top and links both sides to the
 * parent's edges.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object ProgressBarLineFullWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Linking both sides with zero margin centres the element horizontally, because no width
        // dimension is set here.
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft, margin = 0.dp)
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight, margin = 0.dp)
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
