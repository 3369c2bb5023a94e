package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

/**
 * One tag of a programme in the guide feed: its title and the scheme it belongs to.
 */
data class Tag(
    @SerializedName("title")
    var title: String?,
    @SerializedName("scheme")
    var scheme: String?
)
