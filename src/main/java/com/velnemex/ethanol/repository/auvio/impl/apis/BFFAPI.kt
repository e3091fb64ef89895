package com.velnemex.ethanol.repository.auvio.impl.apis

import com.velnemex.ethanol.repository.auvio.impl.MediaRecommendedEntity
import com.velnemex.ethanol.repository.auvio.impl.PageEntity
import com.velnemex.ethanol.repository.auvio.impl.PlaybackEntity
import com.velnemex.ethanol.repository.auvio.impl.SearchEntity
import com.velnemex.ethanol.repository.auvio.impl.SettingsEntity
import com.velnemex.ethanol.repository.auvio.impl.WidgetEntity
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

internal interface BFFAPI {

    /**
     * Get the settings data
     *
     * @return [SettingsEntity]
     */
    @GET("auvio/{env}/settings")
    suspend fun settings(@Path("env") environment: String = "v1.14"): SettingsEntity

    /**
     * Get a list of grouped content for a specific page
     *
     * @param path Encoded URI
     * @return [PageEntity]
     */
    @GET
    suspend fun page(@Url path: String): PageEntity

    /**
     * Get the content of a widget
     *
     * @param path Encoded URI
     * @return [WidgetEntity]
     */
    @GET
    suspend fun widget(@Url path: String, @Header("X-RTBF-Redbee") redbeeToken: String? = null): WidgetEntity

    /**
     * Get the recommendation for a given media
     *
     * @param environment The current environment
     * @param id The media id
     * @param resourceType The type of resource
     * @return [MediaRecommendedEntity]
     */
    @GET("auvio/{env}/medias/{id}/recommended")
    suspend fun mediaRecommendation(
        @Path("env") environment: String = "v1.14",
        @Path("id") id: String,
        @Query("resourceType") resourceType: String
    ): MediaRecommendedEntity

    /**
     * Returns the metadata of the media corresponding to the given channel id
     *
     * @param environment The current environment
     * @param id The channel id
     * @return [PlaybackEntity]
     */
    @GET("auvio/{env}/embed/live/{id}")
    suspend fun liveMedia(
        @Path("env") environment: String = "v1.14",
        @Path("id") id: String
    ): PlaybackEntity

    /**
     * Returns the metadata of the media corresponding to the given channel id
     *
     * @param environment The current environment
     * @param id The channel id
     * @return [PlaybackEntity]
     */
    @GET("auvio/{env}/embed/radio/{id}")
    suspend fun radioLiveMedia(
        @Path("env") environment: String = "v1.14",
        @Path("id") id: String
    ): PlaybackEntity

    /**
     * @param environment The current environment
     * @param id The media id
     * @return [PlaybackEntity]
     */
    @GET("auvio/{env}/embed/media/{id}")
    suspend fun vodMedia(
        @Path("env") environment: String = "v1.14",
        @Path("id") id: String
    ): PlaybackEntity

    /**
     * As with page and widget, the whole request target comes from path and no query is added
     * here.
     */
    @GET
    suspend fun search(@Url path: String): SearchEntity

    /**
     * With no return type the response body is discarded, but a non-2xx status still throws
     * HttpException.
     */
    @GET
    suspend fun getUrl(@Url path: String)
}
