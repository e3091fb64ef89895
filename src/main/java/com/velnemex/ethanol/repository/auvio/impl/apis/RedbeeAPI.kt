package com.velnemex.ethanol.repository.auvio.impl.apis

import com.velnemex.ethanol.repository.auvio.impl.RedbeeAnonymousAuthRequest
import com.velnemex.ethanol.repository.auvio.impl.RedbeeAnonymousLoginResponseEntity
import com.velnemex.ethanol.repository.auvio.impl.RedbeeGigyaAuthRequest
import com.velnemex.ethanol.repository.auvio.impl.RedbeeGigyaLoginResponseEntity
import com.velnemex.ethanol.repository.auvio.impl.RedbeePurchaseResponseEntity
import com.velnemex.ethanol.repository.auvio.impl.UserLocation
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Every call asks for JSON through the Accept header. Every path is relative, so it resolves under
 * the base URL's path. getPurchase sends redbeeToken unchanged as Authorization, so it must already
 * carry any scheme prefix.
 */
internal interface RedbeeAPI {

    /**
     * Get the user location.
     *
     * @return [UserLocation]
     */
    @GET("v2/location")
    @Headers("Accept: application/json")
    suspend fun getLocation(): UserLocation

    /**
     * Get the user's purchases.
     *
     * @param customer The brand name
     * @param businessUnit The business unit
     * @param redbeeToken Redbee's authorization token
     * @return [RedbeePurchaseResponseEntity]
     */
    @GET("v2/customer/{customer}/businessunit/{businessUnit}/store/purchase")
    @Headers("Accept: application/json")
    suspend fun getPurchase(
        @Path("customer") customer: String = "RTBF",
        @Path("businessUnit") businessUnit: String = "Auvio",
        @Header("Authorization") redbeeToken: String
    ): RedbeePurchaseResponseEntity

    /**
     * Returns Redbee's access token
     *
     * @param customer The brand name
     * @param businessUnit The business unit
     * @param authRequest The Gigya authentication request
     * @return [RedbeeGigyaLoginResponseEntity]
     */
    @POST("v2/customer/{customer}/businessunit/{businessUnit}/auth/gigyaLogin")
    @Headers("Accept: application/json")
    suspend fun gigyaLogin(
        @Path("customer") customer: String = "RTBF",
        @Path("businessUnit") businessUnit: String = "Auvio",
        @Body authRequest: RedbeeGigyaAuthRequest
    ): RedbeeGigyaLoginResponseEntity

    /**
     * Customer and business unit default to "RTBF" and "Auvio", as in the other calls here.
     */
    @POST("v2/customer/{customer}/businessunit/{businessUnit}/auth/anonymous")
    @Headers("Accept: application/json")
    suspend fun anonymousLogin(
        @Path("customer") customer: String = "RTBF",
        @Path("businessUnit") businessUnit: String = "Auvio",
        @Body loginRequest: RedbeeAnonymousAuthRequest
    ): RedbeeAnonymousLoginResponseEntity
}
