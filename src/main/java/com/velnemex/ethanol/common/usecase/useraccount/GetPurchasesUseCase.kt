/*
 * Returns the user's purchases from the repository, keeping only those whose available flag is
 * true, in the order the repository gave them. The request is ignored.
 */
package com.velnemex.ethanol.common.usecase.useraccount

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.Purchase
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetPurchasesUseCase @Inject constructor(
        private val repositoryCollection: RepositoryCollection
) : UseCase<Unit, List<Purchase>>() {
    override suspend fun run(request: Unit?): List<Purchase> = repositoryCollection.auvioRepository.getPurchases().filter { it.available }
}
