package com.velnemex.ethanol.user.ui.mobile

/**
 * Forwards each call straight to onBack and holds no state of its own.
 */
private class OnBackAction(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() {
        onBack()
    }
}
