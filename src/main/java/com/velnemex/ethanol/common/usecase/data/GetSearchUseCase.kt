/*
 * Runs a repository search with the request's query, using an empty query when the request is
 * null.
 */
package com.velnemex.ethanol.common.usecase.data

import com.velnemex.ethanol.common.RepositoryCollection
import com.velnemex.ethanol.repository.auvio.data.Search
import com.velnemex.farkit.log.Log
import com.velnemex.farkit.usecase.UseCase
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetSearchUseCase
@Inject constructor(
    private val repositoryCollection: RepositoryCollection,
) : UseCase<GetSearchUseCase.Request, Search>() {
    override suspend fun run(request: Request?): Search {
        return try {
            repositoryCollection.auvioRepository
                .performSearch(
                    request?.query ?: ""
                )
        } catch (e: Exception) {
            // Any exception is logged and swallowed. The caller gets a Search with no widgets
            // instead of an error, so a failed search looks the same as one with no results.
            Log.w("GetSearchUseCase", "Error", e)
            Search(
                widgets = listOf()
            )
        }
    }

    data class Request(
        val query: String,
    )
}
