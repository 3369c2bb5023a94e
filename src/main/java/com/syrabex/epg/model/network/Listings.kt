/*
 * Holds one program listing parsed by Gson, with each JSON key bound through @SerializedName;
 * isLive and isUpNext carry no annotation, so Gson matches them by their own field names.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

/**
 * The property localTime reads the JSON key localStartTime, and airingType is typed Any, so Gson
 * fills it with whatever JSON value type arrives.
 */
data class Listings(
    @SerializedName("airingType") var airingType: Any,
    @SerializedName("dummyLiveEvent") var dummyLiveEvent: String,
    @SerializedName("ecordingEndTime") var ecordingEndTime: Long,
    @SerializedName("endTime") var endTime: Long,
    @SerializedName("id") var id: String,
    @SerializedName("liveUrl") var liveUrl: String,
    @SerializedName("mediaUrl") var mediaUrl: String,
    @SerializedName("images") var images: List<Image>,
    @SerializedName("program") var program: Program,
    @SerializedName("recordingStartTime") var recordingStartTime: Long,
    @SerializedName("startTime") var startTime: Long,
    @SerializedName("localStartTime") var localTime: Long,
    @SerializedName("stationId") var stationId: String,
    var isLive: Boolean = false,
    var isUpNext: Boolean = false
)
