/*
 * Maps a JSON object whose single key is a platform location URN.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class OnScreenCallSign(
    @SerializedName("urn:theplatform:tv:location:any")
    var urnTheplatformTvLocationAny: String
)
