/*
 * Constraint block that places an element 100dp in from the parent's left and positions it
 * vertically above the referenced progress element.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class LandscapeProgressConstraints(
    private val progressRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top, margin = 5.dp)
        // With both top and bottom linked, the element is centred in the gap between the parent
        // top plus 5dp and progressRef's top minus 5dp.
        constrainAs.bottom.linkTo(progressRef.top, margin = 5.dp)
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft, margin = 100.dp)
    }
}
