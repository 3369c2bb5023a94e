/*
 * Retrofit declaration that loads a ProductDynamicResponse from the dynamic products path, built
 * from namespace, locale, country code and product id, with a fixed AgeBand-Required header.
 */
package rbak.dtv.api.android.impl

import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.ProductDynamicResponse

interface DynamicProductService
{
    @GET("products/dynamic/v5.2/{namespace}/{locale}/{countryCode}/{productId}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getProduct(@Path("namespace") namespace: String,
                           @Path("locale") locale: String,
                           @Path("countryCode") countryCode: String,
                           @Path("productId") productId: String): ProductDynamicResponse
}
