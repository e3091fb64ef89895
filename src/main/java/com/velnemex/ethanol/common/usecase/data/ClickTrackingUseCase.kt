/*
 * Sends a click-tracking call to the repository for each URL in the request, one URL at a time. A
 * failure on one URL is logged as a warning and does not stop the remaining URLs. A null request
 * does nothing.
 */
package com.velnemex.ethanol.common.usecase.data

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ClickTrackingUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<ClickTrackingUseCase.Request, Unit>() {
    override suspend fun run(request: Request?) {
        request?.urls?.forEach {
            try {
                repositoryCollection.auvioRepository.clickTracking(it)
            } catch (e: Exception) {
                Log.w("ClickTrackingUseCase", "error",e)
            }
        }
    }

    data class Request(
        val urls: List<String>,
    )
}
