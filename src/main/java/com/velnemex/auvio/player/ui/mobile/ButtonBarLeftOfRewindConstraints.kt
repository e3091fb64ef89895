/*
 * Constraint block that places an element flush against the left side of the rewind reference and
 * centres it vertically in the parent.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ButtonBarLeftOfRewindConstraints(private val rewRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Absolute edges ignore layout direction, so the element stays left of rewind even in
        // right-to-left locales.
        scope.absoluteRight.linkTo(rewRef.absoluteLeft, 0.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // The width is taken from the constraints, not from the content.
        scope.width = Dimension.fillToConstraints
    }
}
