/*
 * Places a ConstraintLayout child against the parent's end edge and alongside the playerControl
 * reference.
 */
package com.velnemex.ethanol.page.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainPlayerControl(
    private val playerControl: ConstrainedLayoutReference,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(
        /*<this>*/
        constrainAs: ConstrainScope,
    ) {
        constrainAs.end.linkTo(constrainAs.parent.end)
        // Linking top and bottom to playerControl's top and bottom centres this child vertically
        // within that element's span.
        constrainAs.top.linkTo(playerControl.top)
        constrainAs.bottom.linkTo(playerControl.bottom)
    }
}
