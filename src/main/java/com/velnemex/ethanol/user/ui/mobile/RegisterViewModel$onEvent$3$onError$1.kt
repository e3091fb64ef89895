/*
 * Suspend extension on RegisterViewModel delegating the throwable directly to handleError.
 */
package com.velnemex.ethanol.user.ui.mobile

internal suspend fun RegisterViewModel.onEvent3OnError(error: Throwable) {
    handleError(error)
}
