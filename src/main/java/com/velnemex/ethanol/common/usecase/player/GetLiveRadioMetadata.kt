/*
 * Fetches the metadata record for a live radio id from the auvio repository. If the repository
 * throws, it prints the stack trace and returns null.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class GetLiveRadioMetadata @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<GetLiveRadioMetadata.Request, PlaybackMedia?>() {

    data class Request(
        val id: String
    )

    override suspend fun run(request: Request?): PlaybackMedia? {
        return try {
            // A null request does not return early; it sends an empty id to the repository.
            repositoryCollection.auvioRepository.getLiveRadioMetadata(request?.id ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }
}
