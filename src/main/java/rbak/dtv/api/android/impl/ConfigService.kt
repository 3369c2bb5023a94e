package rbak.dtv.api.android.impl

import unnamed.ConfigResponseModel
import unnamed.Header
import unnamed.Label2
import unnamed.Path
import unnamed.Query

interface ConfigService
{
    @Label2("v3/configuration/{configPlatformId}/{configSuffix}")
    suspend fun getConfig(@Path("configPlatformId") configPlatformId: String,
                          @Path("configSuffix") configSuffix: String,
                          @Query("clientId") clientId: String,
                          @Query("platformId") platformId: String,
                          @Header("Cache-Control") cacheControl: String,
                          @Header("Pragma") pragma: String) : ConfigResponseModel
}
