/*
 * Gets the current player session from the auvio repository and passes its nullable result through
 * unchanged. The request carries no data, and exceptions reach the caller.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.PlayerSession
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class GetPlayerSession @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, PlayerSession?>() {

    override suspend fun run(request: Unit?): PlayerSession? {
        return repositoryCollection.auvioRepository.getPlayerSession()
    }
}
