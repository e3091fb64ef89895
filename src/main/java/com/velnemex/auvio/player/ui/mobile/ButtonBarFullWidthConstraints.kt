/*
 * Constraint block that links an element to all four edges of its parent so that it sits centred
 * both horizontally and vertically.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

object ButtonBarFullWidthConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.absoluteLeft.linkTo(scope.parent.absoluteLeft)
        scope.absoluteRight.linkTo(scope.parent.absoluteRight)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
        // Wrap-content width makes the opposing left and right links centre the element rather
        // than stretch it.
        scope.width = Dimension.wrapContent
    }
}
