/*
 * Gson model of one entry, with identifiers, title, thumbnail and nested Listings.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class Entry(

		@SerializedName("callSign")
    var callSign: String,

		@SerializedName("guid")
    var guid: String,

		@SerializedName("id")
    var id: String,

		@SerializedName("listings")
    var listings: List<Listings>,

		@SerializedName("thumbnail")
    var thumbnail: Thumbnail,

		@SerializedName("title")
    var title: String,

		@SerializedName("updated")
    var updated: Long
)
