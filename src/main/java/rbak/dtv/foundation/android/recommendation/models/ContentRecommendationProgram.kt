/*
 * Models one recommendation program and turns it into a preview program row. ProgramType maps each
 * kind to an integer code. toProgram starts from a builder's default values and layers fields on
 * top. Playback fields, channel id and weight are each written only under their own condition.
 */
package rbak.dtv.foundation.android.recommendation.models

import android.net.Uri
import androidx.tvprovider.media.tv.PreviewProgram

data class ContentRecommendationProgram(
    val id: String,
    val title: String,
    val description: String?,
    val posterArtUri: String,
    val deepLinkUri: String,
    val previewVideoUri: Uri? = null,
    val currentPosition: Long = 0L,
    val duration: Long = 0L,
    val type: ProgramType,
    val episodeNumber: Int? = 0,
) {
    enum class ProgramType {
        MOVIE,
        CHANNEL,
        SERIES,
        CLIP,
        EPISODE,
        EVENT,
        NONE,
        ;

        // Numeric program type codes written to the preview program row
        fun toPreviewProgramType(): Int =
            when (this) {
                MOVIE -> 0
                CHANNEL -> 6
                SERIES -> 1
                CLIP -> 4
                EPISODE -> 3
                EVENT -> 5
                // NONE shares code 4 with CLIP.
                NONE -> 4
            }

        /**
         * Gives the same codes as toPreviewProgramType for every kind.
         */
        fun toWatchNextProgramType(): Int =
            when (this) {
                MOVIE -> 0
                CHANNEL -> 6
                SERIES -> 1
                CLIP -> 4
                EPISODE -> 3
                EVENT -> 5
                NONE -> 4
            }
    }

    fun toProgram(channelId: Long?, weight: Int? = null): PreviewProgram {
        val contentValues = PreviewProgram.Builder().values.apply {
            put("type", type.toPreviewProgramType())
            put("title", title)
            // Default weight, replaced below when a weight is given
            put("weight", 1)
            put("preview_video_uri", previewVideoUri?.toString())
            put("short_description", description)
            put("poster_art_uri", Uri.parse(posterArtUri).toString())
            put("poster_art_aspect_ratio", 0)
            put("intent_uri", Uri.parse(deepLinkUri).toString())
            put("internal_provider_id", id)
            // Both values must be nonzero; position 30000 with duration 0 writes neither field.
            // toInt keeps only the low 32 bits of values beyond Int range.
            if (currentPosition != 0L && duration != 0L) {
                put(
                    "last_playback_position_millis",
                    currentPosition.toInt(),
                )
                put("duration_millis", duration.toInt())
            }
            // A null channelId leaves channel_id absent from the row.
            if (channelId != null) {
                put("channel_id", channelId)
            }
            // A second put on the same key replaces the default, so weight 5 is stored as 5 rather
            // than 1.
            if (weight != null) {
                put("weight", weight)
            }
        }
        return PreviewProgram().apply {
            values = contentValues
        }
    }
}
