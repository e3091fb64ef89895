/*
 * Action whose invocation does nothing and returns Unit.
 */
package com.velnemex.ethanol.user.ui.tv

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
