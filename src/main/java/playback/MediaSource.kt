package playback

import models.MediaItem

/**
 * The source the native player plays: the page's media item.
 */
class MediaSource(val mediaItem: MediaItem) {
    /** The stream address, or null when the item has none. */
    val url: String? get() = mediaItem.url
}
