package rbak.dtv.api.android.impl

import unnamed.Headers
import unnamed.Label2
import unnamed.Path
import unnamed.ProductDynamicResponse

interface DynamicProductService
{
    // Same path shape as ProductService.getProduct but under products/dynamic/v5.2, and returns
    // ProductDynamicResponse.
    @Label2("products/dynamic/v5.2/{namespace}/{locale}/{countryCode}/{productId}")
    @Headers("AgeBand-Required: AGE_BAND")
    suspend fun getProduct(@Path("namespace") namespace: String,
                           @Path("locale") locale: String,
                           @Path("countryCode") countryCode: String,
                           @Path("productId") productId: String): ProductDynamicResponse
}
