/*
 * Stateless no-argument action object; invoking it does nothing and returns Unit.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object FormBodyAction5 : () -> Unit {
    override fun invoke() {}
}
