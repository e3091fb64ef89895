/*
 * Forwards each invoke unchanged to the wrapped onBack callback.
 */
package com.velnemex.ethanol.user.ui.mobile

class OnBackAction(private val onBack: () -> Unit) : () -> Unit {
    override fun invoke() = onBack()
}
