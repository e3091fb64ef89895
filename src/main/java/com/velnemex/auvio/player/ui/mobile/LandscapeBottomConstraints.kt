/*
 * Constraint block that centres an element horizontally in its parent and pins it to the parent's
 * bottom.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object LandscapeBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight)
        // The bottom edge sits 5dp above the parent's bottom edge.
        constrainAs.bottom.linkTo(constrainAs.parent.bottom, margin = 5.dp)
    }
}
