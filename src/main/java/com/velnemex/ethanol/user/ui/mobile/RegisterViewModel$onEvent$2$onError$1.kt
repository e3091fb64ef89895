/*
 * Forwards the error to the view model's handleError; callable only from coroutines.
 */
package com.velnemex.ethanol.user.ui.mobile

internal suspend fun RegisterViewModel.onEvent2OnError(error: Throwable) {
    handleError(error)
}
