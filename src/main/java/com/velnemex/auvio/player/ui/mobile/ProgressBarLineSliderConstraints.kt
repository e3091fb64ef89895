/*
 * Constraint block that sets an element flush against the parent's left edge, 5dp below the
 * referenced slider.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class ProgressBarLineSliderConstraints(
    private val sliderRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // This is the left-edge counterpart to ProgressBarLineEndConstraints, with the same 5dp
        // offset below the slider.
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft, margin = 0.dp)
        constrainAs.top.linkTo(sliderRef.bottom, margin = 5.dp)
    }
}
