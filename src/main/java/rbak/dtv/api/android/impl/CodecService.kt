/*
 * Retrofit declaration that fetches the codec support JSON as a CodecResponseModel.
 */
package rbak.dtv.api.android.impl

import unnamed.CodecResponseModel
import retrofit2.http.GET

interface CodecService
{
    @GET("codec_support.json")
    suspend fun getCodecs(): CodecResponseModel
}
