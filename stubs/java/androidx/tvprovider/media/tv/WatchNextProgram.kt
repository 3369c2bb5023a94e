/*
 * Stand-in for androidx.tvprovider.media.tv.WatchNextProgram (androidx.tvprovider, not served by any registry
 * here): one row of the TV provider's Watch Next table (android.media.tv.TvContract.WatchNextPrograms), held as its
 * column values. Only the members the app uses.
 */
package androidx.tvprovider.media.tv

import android.content.ContentValues

class WatchNextProgram {
    /** The row's columns by name. */
    var values: ContentValues = ContentValues()

    /** The columns to insert or update; the row id is the provider's. */
    fun toContentValues(): ContentValues = ContentValues(values).apply { remove("_id") }

    /** Collects a program's columns. */
    class Builder {
        val values: ContentValues = ContentValues()
    }
}
