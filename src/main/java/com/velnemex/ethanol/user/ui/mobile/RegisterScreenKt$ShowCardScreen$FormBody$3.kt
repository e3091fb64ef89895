/*
 * Singleton callback that accepts any string and ignores it, so nothing changes.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object FormBodyTextCallback : (String) -> Unit {
    override fun invoke(it: String) {}
}
