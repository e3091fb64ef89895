/*
 * String handler that ignores every value passed to it and changes no state.
 */
package com.velnemex.ethanol.common.ui.components

internal class NoOpCountryHandler : (String) -> Unit {
    override fun invoke(it: String) {
    }
}
