/*
 * Constraint block that places an element flush against the right side of the play button's
 * reference and centres it vertically in the parent.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ButtonBarRightOfPlayConstraints(private val playRef: ConstrainedLayoutReference) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Absolute edges ignore layout direction, so the element stays right of play even in
        // right-to-left locales.
        scope.absoluteLeft.linkTo(playRef.absoluteRight, 0.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // The width is taken from the constraints, not from the content.
        scope.width = Dimension.fillToConstraints
    }
}
