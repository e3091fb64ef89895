/*
 * Single shared no-argument action whose invocation has no effect at all.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object FormBodyAction4 : () -> Unit {
    override fun invoke() {}
}
