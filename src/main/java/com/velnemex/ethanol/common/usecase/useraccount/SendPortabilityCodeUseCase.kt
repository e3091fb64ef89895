/*
 * Asks the repository to send a portability code and returns its PortabilityCodeSended result
 * unchanged; the request carries no data.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.PortabilityCodeSended
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SendPortabilityCodeUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<Unit, PortabilityCodeSended>() {
    override suspend fun run(request: Unit?): PortabilityCodeSended {
        Log.i("SendPortability", "ATNehuntoeuh $request")
        // The request is only logged and never reaches the repository call.
        return repositoryCollection.auvioRepository.sendPortabilityCode()
    }
}
