/*
 * A shared (Boolean) -> Unit callback that ignores its argument.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
