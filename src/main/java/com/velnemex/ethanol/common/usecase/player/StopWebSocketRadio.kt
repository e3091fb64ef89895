/*
 * Asks the repository to stop the radio socket. It takes no request data and returns nothing, and
 * any exception reaches the caller.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class StopWebSocketRadio @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, Unit>() {

    override suspend fun run(request: Unit?) {
        repositoryCollection.auvioRepository.stopSocketForRadio()
    }
}
