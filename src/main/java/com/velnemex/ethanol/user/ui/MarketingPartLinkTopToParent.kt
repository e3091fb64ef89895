/*
 * Constrains a ConstraintLayout child only by pinning its top to the parent's top, with no margin.
 */
package com.velnemex.ethanol.user.ui

import androidx.constraintlayout.compose.ConstrainScope

private object MarketingPartLinkTopToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.top.linkTo(constrainAs.parent.top)
    }
}
