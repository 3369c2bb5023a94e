/*
 * Stand-in for androidx.tvprovider.media.tv.PreviewChannel (androidx.tvprovider, not served by any registry here):
 * one row of the TV provider's channels table (android.media.tv.TvContract.Channels), held as its column values.
 * Only the members the app uses.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils

class PreviewChannel {
    /** The row's columns by name. */
    var values: ContentValues = ContentValues()

    /** The provider's row id, or -1 before the channel is stored. */
    fun id(): Long = values.getAsLong("_id") ?: -1L

    /** The columns to insert or update; the row id is the provider's. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove("_id") }

    companion object {
        /** The channel of the cursor's current row. */
        @JvmStatic
        fun fromCursor(cursor: Cursor): PreviewChannel = PreviewChannel().apply {
            DatabaseUtils.cursorRowToContentValues(cursor, values)
        }
    }
}
