/*
 * A string callback that ignores its argument and does nothing.
 */
package com.velnemex.ethanol.user.ui.mobile

internal object RegisterOrLoginStepLambda : (String) -> Unit {
    override fun invoke(it: String) = Unit
}
