/*
 * A no-argument callback object whose invocation does nothing, returning Unit.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object RegisterScreenEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
