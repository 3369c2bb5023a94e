package rbak.dtv.api.android.impl

import unnamed.CodecResponseModel
import unnamed.Label2

/**
 * Fetches codec support data from a fixed path that takes no parameters.
 */
interface CodecService
{
    @Label2("codec_support.json")
    suspend fun getCodecs(): CodecResponseModel
}
