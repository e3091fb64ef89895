/*
 * Holds one shared composable lambda that draws LoginCentiveTV with no arguments.
 */
package com.velnemex.ethanol.user.ui.tv

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLoginCentiveScreenKt {
    val lambda1: @Composable () -> Unit = { LoginCentiveTV() }
}
