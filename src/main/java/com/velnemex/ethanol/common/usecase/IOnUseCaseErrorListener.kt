/*
 * Lets a listener learn which use case failed, with its request and thrown error.
 */
package com.velnemex.ethanol.common.usecase

import com.velnemex.farkit.usecase.UseCase

interface IOnUseCaseErrorListener {
  fun <Q, R> onError(useCase: UseCase<Q, R>, request: Q, error: Throwable)
}
