/*
 * Retrofit endpoints that fetch the analytics configuration and post event JSON, each to a full
 * URL given per call.
 */
package com.dorrilix.analytics.data

import com.dorrilix.analytics.data.models.Configuration
import retrofit2.http.HeaderMap
import retrofit2.http.Url
import retrofit2.http.Body
import com.fasterxml.jackson.databind.node.ObjectNode
import retrofit2.http.GET
import retrofit2.Response
import retrofit2.http.Headers
import retrofit2.http.POST

interface AnalyticsApi {

    /**
     * Returns the whole Response so callers can check the HTTP status before reading the body.
     */
    @GET
    @Headers("Accept: application/json")
    suspend fun getConfig(@Url url: String): Response<Configuration>

    /**
     * Extra request headers are supplied per call.
     */
    @POST
    @Headers("Accept: application/json")
    suspend fun sendEvent(
        @Url url: String,
        @HeaderMap headers: Map<String, String>,
        @Body analyticsPayload: ObjectNode
    ): Response<Unit>
}
