/*
 * Declares a Retrofit call that POSTs a PlayerEventBody to the playerEvent path under the given
 * environment segment. It returns the raw Response.
 */
package com.velnemex.ethanol.repository.auvio.impl.apis

import com.velnemex.ethanol.repository.auvio.impl.PlayerEventBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface AWSPlayerServiceAPI {

    /**
     * The environment string replaces {env}, so "prod" would post to prod/playerEvent.
     */
    @POST("{env}/playerEvent")
    suspend fun playerEvent(
        @Path("env") environment: String,
        @Body body: PlayerEventBody
    ): Response<Unit?>
}
