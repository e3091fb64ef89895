/*
 * Places the subtitle button of the mobile player's ConstraintLayout as a lambda passed to
 * constrainAs. Orientation is read from configuration each time it runs, and rightTextRef matters
 * only in portrait.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class SubtitleConstraints(
    private val configuration: Configuration,
    private val rightTextRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Last of the line: in landscape at the parent's right edge, centred vertically. In
        // portrait at the parent's right edge, 10dp below the right time text.
        constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight)
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            // In portrait the button follows the right time text vertically, so moving that text
            // moves the button too.
            constrainAs.top.linkTo(anchor = rightTextRef.bottom, margin = 10.dp)
        }
    }
}
