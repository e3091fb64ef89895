/*
 * A shared stateless action that ignores invocation, usable wherever a non-null callback is
 * required.
 */
package com.velnemex.ethanol.user.ui.mobile

private object NoOpMenuRowAction : () -> Unit {
    override fun invoke() = Unit
}
