/*
 * Declares how use cases run: through a response callback, or suspended until they return.
 */
package com.velnemex.farkit.usecase

interface IUseCaseScheduler {

    fun <Q : Any?, R : Any?> execute(useCase: UseCase<Q, R>, request: Q? = null, callback: UseCase.ResponseCallback<R>)

    suspend fun <Q : Any?, R : Any?> executeAsync(useCase: UseCase<Q, R>, request: Q? = null): R
}
