/*
 * A no-argument callback for a widget preview action; invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

private object WidgetPreviewAction1 : () -> Unit {
    override fun invoke() {
    }
}
