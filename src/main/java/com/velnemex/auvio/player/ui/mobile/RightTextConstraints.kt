/*
 * Places the right-hand time text of the mobile player's ConstraintLayout as a lambda passed to
 * constrainAs. Orientation is read from configuration on each run, and portrait placement is
 * delegated to ProgressBarLineEndConstraints built on sliderRef.
 */
package com.velnemex.auvio.player.ui.mobile

import android.content.res.Configuration
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class RightTextConstraints(
    private val configuration: Configuration,
    private val subtitleRef: ConstrainedLayoutReference,
    private val sliderRef: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        // Mirrors the left time text: in landscape 10dp left of subtitleRef, centred vertically.
        // In portrait it is pinned to the parent's right edge, 5dp below sliderRef.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // absoluteRight and absoluteLeft ignore layout direction, so this order also holds in
            // right-to-left locales.
            constrainAs.absoluteRight.linkTo(anchor = subtitleRef.absoluteLeft, margin = 10.dp)
            constrainAs.top.linkTo(constrainAs.parent.top)
            constrainAs.bottom.linkTo(constrainAs.parent.bottom)
        } else {
            ProgressBarLineEndConstraints(sliderRef)(constrainAs)
        }
    }
}
