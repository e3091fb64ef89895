/*
 * Places the start-over button of the mobile player's ConstraintLayout as a lambda passed to
 * constrainAs. Orientation is read from configuration each time it runs, and leftTextRef matters
 * only in portrait.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class StartOverConstraints(
    private val configuration: Configuration,
    private val leftTextRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // First of the line: in landscape at the parent's left edge, centred vertically. In
        // portrait at the parent's left edge, 10dp below the left time text.
        constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            // In portrait the button follows the left time text vertically, so moving that text
            // moves the button too.
            constrainAs.top.linkTo(anchor = leftTextRef.bottom, margin = 10.dp)
        }
    }
}
