/*
 * Places the volume element by the orientation it reads from the held Configuration at each
 * invoke. muteRef anchors it in landscape, and sliderRef anchors it in portrait.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class BottomFirstLineVolumeConstraints(
    private val configuration: Configuration,
    private val muteRef: ConstrainedLayoutReference,
    private val sliderRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Landscape places it 10 dp right of muteRef and centres it vertically in the parent.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            constrainAs.absoluteLeft.linkTo(anchor = muteRef.absoluteRight, margin = 10.dp)
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            // Portrait places it flush with the parent's absolute left and 5 dp below sliderRef;
            // absolute edges do not flip for right-to-left layouts.
            constrainAs.absoluteLeft.linkTo(constrainAs.parent.absoluteLeft)
            constrainAs.top.linkTo(anchor = sliderRef.bottom, margin = 5.dp)
        }
    }
}
