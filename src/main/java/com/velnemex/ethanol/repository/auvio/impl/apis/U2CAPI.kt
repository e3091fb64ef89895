package com.velnemex.ethanol.repository.auvio.impl.apis

import com.velnemex.ethanol.repository.auvio.impl.FavoriteAddRequestBody
import com.velnemex.ethanol.repository.auvio.impl.FavoritesResponseEntity
import com.velnemex.ethanol.repository.auvio.impl.ParentalControlRequestBody
import com.velnemex.ethanol.repository.auvio.impl.PortabilityCodeSendedEntity
import com.velnemex.ethanol.repository.auvio.impl.PostFavoritesResponseEntity
import com.velnemex.ethanol.repository.auvio.impl.ValidatePortabilityCodeBody
import com.velnemex.ethanol.repository.auvio.impl.WidgetEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface U2CAPI {

    /**
     * Adds a widget to the current user's favorites list
     *
     * @param environment The current environment
     * @param userId The current user's identifier
     * @param body The widget id
     * @return [PostFavoritesResponseEntity]
     */
    @POST("auvio/{env}/users/{userId}/favorites")
    suspend fun addFavorite(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Body body: FavoriteAddRequestBody
    ): PostFavoritesResponseEntity

    /**
     * Get the current user's favorites list
     *
     * @return [FavoritesResponseEntity]
     */
    @GET("auvio/{env}/users/{userId}/favorites")
    suspend fun getFavorites(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Query(value = "type", encoded = true) type: String,
        @Query(value = "programIds", encoded = true) programIds: String? = null,
        @Query(value = "mediaIds", encoded = true) mediaIds: String? = null
    ): FavoritesResponseEntity

    /**
     * Get the current user's favorites list
     *
     * @return [FavoritesResponseEntity]
     */
    @GET
    suspend fun getFavorites(
        @Url path: String
    ): FavoritesResponseEntity

    /**
     * Remove a widget from the current user's favorites list
     *
     * @param id Favorite's identifier
     *
     * @return [Response<Unit>]
     */
    @DELETE("auvio/{env}/users/{userId}/favorites/{id}")
    suspend fun removeFavorite(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Path("id") id: String
    ): Response<Unit>

    /**
     * @param environment The current environment
     * @param userId The current user's identifier
     * @return [Response<Unit>]
     */
    @DELETE("auvio/{env}/users/{userId}/parental-control")
    suspend fun deleteParentalControl(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String
    ): Response<Unit>

    /**
     * @param environment The current environment
     * @param userId The current user's identifier
     * @param programId The program's identifier
     * @param mediaIds List of medias identifiers
     * @param isOngoing Filter on ongoing playbacks
     * @return [WidgetEntity]
     */
    @GET("auvio/{env}/users/{userId}/play-history")
    suspend fun getPlayHistory(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Header("X-RTBF-Redbee") redbeeToken: String,
        @Query(value = "programId", encoded = true) programId: String? = null,
        @Query(value = "mediaIds", encoded = true) mediaIds: String? = null,
        @Query("isOngoing") isOngoing: Boolean,
    ): WidgetEntity

    /**
     * @param environment The current environment
     * @param userId The current user's identifier
     * @param body Parental control pin and allowed age
     */
    @POST("auvio/{env}/users/{userId}/parental-control")
    suspend fun createParentalControl(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Body body: ParentalControlRequestBody
    )

    /**
     * @param environment The current environment
     * @param userId The current user's identifier
     * @param body Parental control pin and allowed age
     * @return [Response<Unit>]
     */
    @PATCH("auvio/{env}/users/{userId}/parental-control")
    suspend fun updateParentalControl(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String,
        @Body body: ParentalControlRequestBody
    ): Response<Unit>

    /**
     * @param environment The current environment
     * @param userId The current user's identifier
     * @return [PortabilityCodeSendedEntity]
     */
    @POST("auvio/{env}/users/{userId}/send-portability-code")
    suspend fun sendPortabilityCode(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String = ""
    ): PortabilityCodeSendedEntity


    /**
     * A wrong or expired code throws HttpException.
     *
     * @param environment The current environment
     * @param userId The current user's identifier
     * @param body the portability code
     */
    @POST("auvio/{env}/users/{userId}/validate-portability-code")
    suspend fun validatePortabilityCode(
        @Path("env") environment: String = "v1.14",
        @Path("userId") userId: String = "",
        @Body body: ValidatePortabilityCodeBody
    )
}
