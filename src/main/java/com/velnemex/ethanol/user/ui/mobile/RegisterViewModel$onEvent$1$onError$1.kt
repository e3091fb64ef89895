/*
 * Suspending extension that passes the given throwable unchanged to handleError.
 */
package com.velnemex.ethanol.user.ui.mobile

internal suspend fun RegisterViewModel.onEvent1OnError(error: Throwable) {
    handleError(error)
}
