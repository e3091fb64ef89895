/*
 * Asks the repository for the user's location and returns it unchanged. The request value is
 * ignored, and any repository exception is not caught here.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.impl.UserLocation
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetLocationUseCase @Inject constructor(
    private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, UserLocation>() {
    override suspend fun run(request: Unit?): UserLocation
        = repositoryCollection.auvioRepository.getUserLocation()
}
