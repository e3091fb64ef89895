/*
 * No-op action for places that need a () -> Unit callback.
 */
package com.velnemex.ethanol.user.ui

private object TVLoginFullEmptyAction : () -> Unit {
    override fun invoke() {}
}
