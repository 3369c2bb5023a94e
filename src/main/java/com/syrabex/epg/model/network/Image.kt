/*
 * Gson model of an image with dimensions, type and URL, shaped like ChampionshipLogo.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class Image(

		@SerializedName("height")
		var height: Int,

		@SerializedName("type")
		var type: String,

		@SerializedName("url")
		var url: String,

		@SerializedName("width")
		var width: Int
)
