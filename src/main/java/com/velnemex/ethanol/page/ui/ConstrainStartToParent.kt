/*
 * A shared, stateless constraint block that pins a ConstraintLayout child's start edge to the
 * parent's start edge.
 */
package com.velnemex.ethanol.page.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object ConstrainStartToParent : Function1<ConstrainScope, Unit> {
    override fun invoke(
        /*<this>*/
        constrainAs: ConstrainScope,
    ) {
        constrainAs.start.linkTo(constrainAs.parent.start)
    }
}
