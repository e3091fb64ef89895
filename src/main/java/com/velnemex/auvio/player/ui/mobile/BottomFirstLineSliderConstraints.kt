/*
 * Places a bottom-row element by the orientation it reads from the held Configuration at each
 * invoke. In landscape it stretches between two references, and in portrait it sits at the top of
 * the parent.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class BottomFirstLineSliderConstraints(
    private val configuration: Configuration,
    private val ref3: ConstrainedLayoutReference,
    private val ref5: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constrainAs.absoluteLeft.linkTo(ref3.absoluteRight)
            constrainAs.absoluteRight.linkTo(ref5.absoluteLeft)
            // fillToConstraints sets the width to the gap between ref3's right edge and ref5's
            // left edge, so the element shrinks as those neighbours grow.
            constrainAs.width = Dimension.fillToConstraints
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            // Portrait links left and right to the parent, which centres the element horizontally
            // at its own width along the parent's top.
            constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
            constrainAs.absoluteRight.linkTo(constrainAs.parent.absoluteRight)
            constrainAs.top.linkTo(constrainAs.parent.top)
        }
    }
}
