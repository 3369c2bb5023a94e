/*
 * Holds one immutable set of video playback properties; as a data class it gives callers value
 * equality and copy() for building changed variants.
 */
package com.dorrilix.analytics.exoplayer.models

/**
 * Two identifiers default to the literal "unspecified" and currentPos defaults to 0;
 * videoProductId is the only nullable field.
 */
data class CommonVideoEventProperties(
    val channel: String,
    val videoAccountName: String,
    val localizedCrepoId: String = "unspecified",
    val mediaAssetId: String = "unspecified",
    val playerMode: String,
    val videoAssetId: String,
    val videoAudioLanguage: String,
    val videoAutoPlay: Boolean,
    val videoChapter: String,
    val videoLabel: String,
    val videoName: String,
    val videoPlayId: String,
    val videoProductId: String?,
    val videoSeason: String,
    val videoStream: Boolean,
    val videoStreamType: String,
    val videoSubtitlesLanguage: String,
    val currentPos: Long = 0L,
    val videoPos: Long,
    val videoDuration: Long,
)
