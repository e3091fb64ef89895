package com.velnemex.ethanol.repository.auvio.impl.apis

import retrofit2.http.DELETE
import retrofit2.http.Path

/**
 * The Unit return ignores the body, and a non-2xx status throws HttpException.
 */
internal interface CRMAPI {

    /**
     * Remove the current user
     *
     * @param userId The current user's identifier
     */
    @DELETE("user/v1/users/{userId}")
    suspend fun deleteUser(
        @Path("userId") userId: String
    )
}
