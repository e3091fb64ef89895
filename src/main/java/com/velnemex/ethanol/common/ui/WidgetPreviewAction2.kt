/*
 * A no-argument callback for a second widget preview action; invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

private object WidgetPreviewAction2 : () -> Unit {
    override fun invoke() {
    }
}
