/*
 * Constraint block that centres an element horizontally in its parent and places it vertically
 * relative to the referenced button.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeButtonConstraints(
    private val buttonRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight)
        // The bottom edge is tied to buttonRef's bottom edge with a 50dp margin, so it sits 50dp
        // higher than the button's bottom.
        constrainAs.bottom.linkTo(buttonRef.bottom, margin = 50.dp)
    }
}
