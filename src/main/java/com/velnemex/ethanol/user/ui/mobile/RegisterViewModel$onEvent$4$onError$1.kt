/*
 * Sends the received error as-is to handleError, inside the caller's coroutine.
 */
package com.velnemex.ethanol.user.ui.mobile

internal suspend fun RegisterViewModel.onEvent4OnError(error: Throwable) {
    handleError(error)
}
