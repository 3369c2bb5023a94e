package models

/**
 * The media item that the web page hands to startPlayback (as JSON): the address of the stream to play.
 */
data class MediaItem(val url: String? = null)
