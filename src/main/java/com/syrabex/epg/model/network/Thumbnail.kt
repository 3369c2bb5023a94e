/*
 * Describes one image by URL, title and pixel width and height, as Gson reads it from JSON.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class Thumbnail(
    @SerializedName("height")
    var height: Int,
    @SerializedName("title")
    var title: String,
    @SerializedName("url")
    var url: String,
    @SerializedName("width")
    var width: Int
)
