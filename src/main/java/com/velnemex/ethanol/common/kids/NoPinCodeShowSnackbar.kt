/*
 * Suspending block that shows a snackbar with the given message and returns once it is dismissed,
 * with no state change afterwards.
 */
package com.velnemex.ethanol.common.kids

import androidx.compose.material.ScaffoldState

import kotlinx.coroutines.CoroutineScope

internal class NoPinCodeShowSnackbar(
    private val scaffoldState: ScaffoldState,
    private val message: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.snackbarHostState.showSnackbar(
            message = message,
        )
    }
}
