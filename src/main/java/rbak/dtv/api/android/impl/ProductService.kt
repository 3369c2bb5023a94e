/*
 * Retrofit declaration that loads a ProductModel from the versioned products path for a namespace,
 * locale, country code and product id, with a fixed AgeBand-Required header.
 */
package rbak.dtv.api.android.impl

import retrofit2.http.Headers
import retrofit2.http.GET
import retrofit2.http.Path
import unnamed.ProductModel

interface ProductService
{
    @GET("products/v5.3/{namespace}/{locale}/{countryCode}/{productId}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getProduct(@Path("namespace") namespace: String,
                           @Path("locale") locale: String,
                           @Path("countryCode") countryCode: String,
                           @Path("productId") productId: String): ProductModel
}
