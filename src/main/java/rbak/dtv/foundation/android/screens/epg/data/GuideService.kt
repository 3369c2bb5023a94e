/*
 * Declares the Retrofit call that fetches one channel's guide as a CollectionModel, with a path
 * built from version, namespace, locale, country code and channel id, and a complete query flag.
 */
package rbak.dtv.foundation.android.screens.epg.data

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import unnamed.ApiVersion
import unnamed.CollectionModel

interface GuideService {
    @GET("guides/{version}/{namespace}/{locale}/{countryCode}/{channelId}")
    suspend fun guide(
        @Path("version") version: String = ApiVersion.V5.value(),
        @Path("namespace") namespace: String,
        @Path("locale") locale: String,
        @Path("countryCode") countryCode: String,
        @Path("channelId") channelId: String,
        @Query("complete") complete: Boolean
    ): CollectionModel
}
