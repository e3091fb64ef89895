/*
 * A no-argument callback for a third widget preview action; invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

private object WidgetPreviewAction3 : () -> Unit {
    override fun invoke() {
    }
}
