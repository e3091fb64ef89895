/*
 * Singleton callback of type () -> Unit whose invoke body is empty.
 */
package com.velnemex.ethanol.common.ui.components

internal object ComposableSingletonsUtilsComposablesKt913 : Function0<Unit> {
    override fun invoke() {
    }
}
