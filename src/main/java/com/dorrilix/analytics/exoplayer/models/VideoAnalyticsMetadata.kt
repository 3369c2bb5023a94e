/*
 * Describes the played video; mode defaults to fullscreen and autoplay to false, while ids,
 * episode, season, position and duration may be null.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoAnalyticsMetadata(
    val videoAccountName: String,
    val playerMode: PlayerMode = PlayerMode.FULLSCREEN,
    val videoAutoPlay: Boolean = false,
    val videoAssetId: String?,
    val episode: Int?,
    val title: String,
    val currentPos: Long?,
    val duration: Long?,
    val videoProductId: String?,
    val season: Int?,
    val contentType: ContentType

)
