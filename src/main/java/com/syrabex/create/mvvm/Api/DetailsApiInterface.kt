/*
 * Retrofit interface with two suspending GET calls that each return the raw Response wrapping an
 * Asset. The first fetches one content item by media id, with type and platform sent as query
 * values. The second fetches the live calendar for a championship.
 */
package com.syrabex.create.mvvm.Api

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DetailsApiInterface {

    @GET("content/{mediaId}")
    suspend fun getDetail(
        @Path("mediaId") mediaId: String?,
        @Query("type") type: String?,
        @Query("platform") platform : String?
    ): Response<Asset>

    @GET("content/liveCalendar")
    suspend fun getLiveCalendarDetail(
        @Query("championship") championship: String?
    ): Response<Asset>
}
