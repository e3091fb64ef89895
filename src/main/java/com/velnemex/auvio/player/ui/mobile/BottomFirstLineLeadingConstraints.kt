/*
 * Constraint block for one element of the bottom row. It reads the orientation from the held
 * Configuration each time ConstraintLayout invokes it, so the same instance can give either the
 * landscape or the portrait placement.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomFirstLineLeadingConstraints(
    private val configuration: Configuration,
    private val ref2: ConstrainedLayoutReference,
    private val ref3: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Landscape places it directly right of ref2 and centres it vertically, because both its
        // top and bottom are linked to the parent.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constrainAs.absoluteLeft.linkTo(ref2.absoluteRight)
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            // Portrait places it 7 dp right of ref2 and 10 dp below ref3, with no bottom link.
            constrainAs.absoluteLeft.linkTo(anchor = ref2.absoluteRight, margin = 7.dp)
            constrainAs.top.linkTo(anchor = ref3.bottom, margin = 10.dp)
        }
    }
}
