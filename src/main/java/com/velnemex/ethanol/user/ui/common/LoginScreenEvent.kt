package com.velnemex.ethanol.user.ui.common

/**
 * Closed set of login screen events; LoginLater is its only case.
 */
sealed class LoginScreenEvent {
    object LoginLater: LoginScreenEvent()
}
