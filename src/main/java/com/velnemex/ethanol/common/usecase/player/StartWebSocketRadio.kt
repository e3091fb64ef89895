/*
 * Opens the radio socket through the repository for the given play session ids and hands over the
 * caller's listener. StopWebSocketRadio calls the matching stop method.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.ILiveSocketListener
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class StartWebSocketRadio @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<StartWebSocketRadio.Request, Unit>() {

    data class Request(
        val playSessionIds: String,
        val callback: ILiveSocketListener
    )

    /**
     * A null request does nothing. The Unit result does not tell the caller whether a socket was
     * started.
     */
    override suspend fun run(request: Request?) {
        request?.let {
            repositoryCollection.auvioRepository.startSocketForRadio(it.playSessionIds, it.callback)
        }
    }
}
