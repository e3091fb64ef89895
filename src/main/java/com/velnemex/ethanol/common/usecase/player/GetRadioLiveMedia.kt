/*
 * Fetches the live media record for a radio id. If the repository throws, it logs a warning under
 * TAG and returns null, so the caller sees the same result as when no media exists.
 */
package com.velnemex.ethanol.common.usecase.player

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.PlaybackMedia
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject

class GetRadioLiveMedia @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<GetRadioLiveMedia.Request, PlaybackMedia?>() {

    data class Request(
        val id: String
    )

    private val TAG = "GetRadioLiveMediaUseCase"

    override suspend fun run(request: Request?): PlaybackMedia? {
        return try {
            // A null request sends an empty id instead of returning early.
            repositoryCollection.auvioRepository.getRadioLiveMedia(request?.id ?: "")
        } catch (e: Exception) {
            Log.w(TAG, "Error", e)
            return null
        }
    }
}
