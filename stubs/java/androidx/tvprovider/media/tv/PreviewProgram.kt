/*
 * Stand-in for androidx.tvprovider.media.tv.PreviewProgram (androidx.tvprovider, not served by any registry here):
 * one row of the TV provider's preview programs table (android.media.tv.TvContract.PreviewPrograms), held as its
 * column values. Only the members the app uses.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

class PreviewProgram {
    /** The row's columns by name. */
    var values: ContentValues = ContentValues()

    /** The columns to insert or update; the row id is the provider's. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove("_id") }

    /** Collects a program's columns. */
    class Builder {
        val values: ContentValues = ContentValues()
    }

    companion object {
        /** The columns read back from the provider. */
        @JvmField
        val PROJECTION: Array<String> = arrayOf(
            "_id", "channel_id", "type", "title", "short_description", "poster_art_uri", "poster_art_aspect_ratio",
            "intent_uri", "preview_video_uri", "internal_provider_id", "weight", "last_playback_position_millis",
            "duration_millis",
        )

        /** The program of the cursor's current row. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): PreviewProgram = PreviewProgram().apply {
            DatabaseUtils.cursorRowToContentValues(cursor, values)
        }
    }
}
