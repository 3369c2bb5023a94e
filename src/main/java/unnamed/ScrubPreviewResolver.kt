package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The thumbnail to show over the seek bar at [positionMs]. */
data class ScrubPreview(val positionMs: Long, val cue: ThumbnailCue)

/**
 * Finds the trick-play thumbnail for a scrub position among the item's cues. Previews exist only
 * for on-demand items with cues.
 */
class ScrubPreviewResolver(
    private val thumbnailCues: StateFlow<List<ThumbnailCue>>,
    private val videoType: StateFlow<VideoType>,
    private val isTelevision: Boolean,
    private val durationMs: () -> Long,
) {
    var previewRequestCount = 0
    val previewState = MutableStateFlow<ScrubPreview?>(null)
    val scrubPreview: StateFlow<ScrubPreview?> = previewState

    fun isAvailable(): Boolean = thumbnailCues.value.isNotEmpty() && videoType.value.isOnDemand()

    fun resolve(positionMs: Long) {
        if (!isAvailable()) {
            previewState.value = null
            return
        }
        val position = positionMs.coerceIn(0L, durationMs().coerceAtLeast(0L))
        val cue = thumbnailCues.value.firstOrNull { position >= it.startMs && position < it.endMs }
            ?: thumbnailCues.value.last().takeIf { position >= it.endMs }
        previewState.value = cue?.let { ScrubPreview(position, it) }
    }
}
