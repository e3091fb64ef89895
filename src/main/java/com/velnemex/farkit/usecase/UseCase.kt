/*
 * Defines the base for suspendable request-response operations, plus a callback reporting success
 * or failure.
 */
package com.velnemex.farkit.usecase

import androidx.annotation.WorkerThread

abstract class UseCase<Request : Any?, Response : Any?> {

    @WorkerThread
    abstract suspend fun run(request: Request? = null): Response

    interface ResponseCallback<Response : Any?> {
        fun onSuccess(response: Response)

        fun onError(error: Throwable)
    }
}
