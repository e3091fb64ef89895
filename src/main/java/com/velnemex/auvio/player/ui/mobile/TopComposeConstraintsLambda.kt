/*
 * Links a composable's absolute left edge and top to its parent's, pinning it to the top-left
 * corner even in right-to-left layouts.
 */
package com.velnemex.auvio.player.ui.mobile

import androidx.constraintlayout.compose.ConstrainScope

internal object TopComposeConstraintsLambda : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            absoluteLeft.linkTo(anchor = parent.absoluteLeft)
            top.linkTo(anchor = parent.top)
        }
    }
}
