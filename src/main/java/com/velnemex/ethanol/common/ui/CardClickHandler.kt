/*
 * Wraps a click callback in a function object that forwards each call.
 */
package com.velnemex.ethanol.common.ui

@Suppress("FunctionNaming")
internal class CardClickHandler(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
