/*
 * A callback that passes each call straight on to the supplied validate action.
 */
package com.velnemex.ethanol.common.ui.components

private class TvValidateAction(
    private val onValidate: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onValidate()
    }
}
