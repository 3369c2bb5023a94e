/*
 * Gson binds each JSON key named in @SerializedName to the matching logo property.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class ChampionshipLogo(

		@SerializedName("height")
		var height: Int,

		@SerializedName("type")
		var type: String,

		@SerializedName("url")
		var url: String,

		@SerializedName("width")
		var width: Int
)
