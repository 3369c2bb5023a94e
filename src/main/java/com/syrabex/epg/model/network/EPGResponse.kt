/*
 * Top-level Gson model of a paged EPG reply, holding a title, description, entries and paging
 * counts.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class EPGResponse(

		@SerializedName("description")
    var description: String,

		@SerializedName("entries")
    var entries: List<Entry>,

		@SerializedName("entryCount")
    var entryCount: Int,

		@SerializedName("itemsPerPage")
    var itemsPerPage: Int,

		@SerializedName("startIndex")
    var startIndex: Int,

		@SerializedName("title")
    var title: String
)
