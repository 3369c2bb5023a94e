/*
 * Retrofit declaration that fetches the configuration for a platform id and suffix, with client
 * and platform ids sent as query parameters.
 */
package rbak.dtv.api.android.impl

import unnamed.ConfigResponseModel
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ConfigService
{
    @GET("v3/configuration/{configPlatformId}/{configSuffix}")
    suspend fun getConfig(@Path("configPlatformId") configPlatformId: String,
                          @Path("configSuffix") configSuffix: String,
                          @Query("clientId") clientId: String,
                          @Query("platformId") platformId: String,
                          @Header("Cache-Control") cacheControl: String,
                          @Header("Pragma") pragma: String) : ConfigResponseModel
}
