/*
 * Constraint block that lays an element out to the right of the referenced image and stretches it
 * across the remaining width.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class LandscapeImageConstraints(
    private val imageRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(imageRef.top, margin = 50.dp)
        // The left edge starts 20dp past the image's right edge, so the element never overlaps the
        // image horizontally.
        constrainAs.absoluteLeft.linkTo(imageRef.absoluteRight, margin = 20.dp)
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight, margin = 15.dp)
        // The width fills the span between the two horizontal anchors: the image edge plus 20dp,
        // and the parent's right edge minus 15dp.
        constrainAs.width = Dimension.fillToConstraints
    }
}
