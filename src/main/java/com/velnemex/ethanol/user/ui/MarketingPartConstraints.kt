/*
 * Constraint block for a ConstraintLayout child whose height wraps its content and whose top sits
 * tabletTopPadding below the parent's top.
 */
package com.velnemex.ethanol.user.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.unit.Dp

private class MarketingPartConstraints(
    private val tabletTopPadding: Dp,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.height = Dimension.wrapContent
        // fillToConstraints works only because start and end are both linked to the parent below.
        constrainAs.width = Dimension.fillToConstraints
        constrainAs.top.linkTo(constrainAs.parent.top, margin = tabletTopPadding)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
}
