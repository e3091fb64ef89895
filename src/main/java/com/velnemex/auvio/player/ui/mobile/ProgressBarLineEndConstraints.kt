/*
 * Constraint block that sets an element flush against the parent's right edge, 5dp below the
 * referenced slider.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressBarLineEndConstraints(
    private val sliderRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // There is no left link, so the right edge alone fixes the horizontal position.
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight, margin = 0.dp)
        constrainAs.top.linkTo(sliderRef.bottom, margin = 5.dp)
    }
}
