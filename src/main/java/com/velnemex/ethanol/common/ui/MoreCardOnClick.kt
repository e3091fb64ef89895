/*
 * Implements the plain function type with an empty body, so invoking it has no effect.
 */
package com.velnemex.ethanol.common.ui

object MoreCardOnClick : () -> Unit {
    override fun invoke() {
    }
}
