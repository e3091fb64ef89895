/*
 * A stateless no-op callback; each invocation returns without any effect.
 */
package com.velnemex.ethanol.common.ui.components

@PublishedApi
internal object IconTextButtonNoAction : () -> Unit {
    override fun invoke() {}
}
