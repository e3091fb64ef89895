/*
 * Loads a page from the repository by its path. A null request or an empty path is turned into the
 * "home" path.
 */
package com.velnemex.ethanol.common.usecase.data

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.Page
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetPageUseCase
@Inject constructor(private val repositoryCollection: RepositoryCollection) :
    UseCase<GetPageUseCase.Request, Page>() {
    override suspend fun run(request: Request?): Page {
        val pagePath = request?.pagePath ?: ""
        return try {
            // An empty path falls back to the home page
            repositoryCollection.auvioRepository
                .getPage(
                    if (pagePath == "") "home" else pagePath
                )
        } catch (e: Exception) {
            Log.w("GetPageUseCase", "Error", e)
            // The exception is only logged here and then rethrown, so callers still see the
            // failure and must handle it themselves.
            throw e
        }
    }

    data class Request(
        val pagePath: String,
    )
}
