/*
 * Stand-in for com.google.android.media.tv.companionlibrary.model.Program (Android TV input companion library, not
 * served by any registry here): one program of a channel's guide as the TV provider (TvContract.Programs) stores it.
 * Only the members the app and the sync use.
 */
package com.google.android.media.tv.companionlibrary.model

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract

/**
 * Holds one guide program's values, built through Builder, read from a TvContract.Programs row by
 * fromCursor and written back by toContentValues; unlike the library's Program, which covers many
 * more provider columns such as episode, season and content ratings, it keeps only these ten
 * values, so any other column is neither read nor written.
 */
class Program private constructor(
    val id: Long,
    val channelId: Long,
    val title: String?,
    val description: String?,
    val startTimeUtcMillis: Long,
    val endTimeUtcMillis: Long,
    val broadcastGenres: Array<String>?,
    val posterArtUri: String?,
    val thumbnailUri: String?,
    /** The app's own data of the row (empty when it has none). */
    val internalProviderDataByteArray: ByteArray,
) {
    /** The provider row of this program on the channel with row id [channelId]. */
    fun toContentValues(channelId: Long): ContentValues = ContentValues().apply {
        // The row's channel comes from the argument, not from this program's own channelId.
        put(TvContract.Programs.COLUMN_CHANNEL_ID, channelId)
        put(TvContract.Programs.COLUMN_TITLE, title)
        put(TvContract.Programs.COLUMN_SHORT_DESCRIPTION, description)
        put(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, startTimeUtcMillis)
        put(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS, endTimeUtcMillis)
        put(TvContract.Programs.COLUMN_BROADCAST_GENRE, broadcastGenres?.let { TvContract.Programs.Genres.encode(*it) })
        put(TvContract.Programs.COLUMN_POSTER_ART_URI, posterArtUri)
        put(TvContract.Programs.COLUMN_THUMBNAIL_URI, thumbnailUri)
        put(TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA, internalProviderDataByteArray)
    }

    class Builder() {
        private var id = -1L
        private var channelId = -1L
        private var title: String? = null
        private var description: String? = null
        private var startTimeUtcMillis = 0L
        private var endTimeUtcMillis = 0L
        private var broadcastGenres: Array<String>? = null
        private var posterArtUri: String? = null
        private var thumbnailUri: String? = null
        private var internalProviderData: ByteArray = ByteArray(0)

        /** A builder holding every value of [program]. */
        constructor(program: Program) : this() {
            id = program.id
            channelId = program.channelId
            title = program.title
            description = program.description
            startTimeUtcMillis = program.startTimeUtcMillis
            endTimeUtcMillis = program.endTimeUtcMillis
            broadcastGenres = program.broadcastGenres
            posterArtUri = program.posterArtUri
            thumbnailUri = program.thumbnailUri
            internalProviderData = program.internalProviderDataByteArray
        }

        fun setId(id: Long) = apply { this.id = id }

        fun setChannelId(channelId: Long) = apply { this.channelId = channelId }

        fun setTitle(title: String?) = apply { this.title = title }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setStartTimeUtcMillis(millis: Long) = apply { startTimeUtcMillis = millis }

        fun setEndTimeUtcMillis(millis: Long) = apply { endTimeUtcMillis = millis }

        fun setBroadcastGenres(genres: Array<String>?) = apply { broadcastGenres = genres }

        fun setPosterArtUri(uri: String?) = apply { posterArtUri = uri }

        fun setThumbnailUri(uri: String?) = apply { thumbnailUri = uri }

        fun setInternalProviderData(data: ByteArray?) = apply { internalProviderData = data ?: ByteArray(0) }

        fun build(): Program = Program(
            id, channelId, title, description, startTimeUtcMillis, endTimeUtcMillis, broadcastGenres,
            posterArtUri, thumbnailUri, internalProviderData,
        )
    }

    companion object {
        /** The program of the cursor's current row (of TvContract.Programs). */
        fun fromCursor(cursor: Cursor): Program = Builder()
            .setId(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Programs._ID)))
            .setChannelId(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Programs.COLUMN_CHANNEL_ID)))
            .setTitle(cursor.string(TvContract.Programs.COLUMN_TITLE))
            .setDescription(cursor.string(TvContract.Programs.COLUMN_SHORT_DESCRIPTION))
            .setStartTimeUtcMillis(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS)))
            .setEndTimeUtcMillis(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS)))
            .setBroadcastGenres(cursor.string(TvContract.Programs.COLUMN_BROADCAST_GENRE)?.let { TvContract.Programs.Genres.decode(it) })
            .setPosterArtUri(cursor.string(TvContract.Programs.COLUMN_POSTER_ART_URI))
            .setThumbnailUri(cursor.string(TvContract.Programs.COLUMN_THUMBNAIL_URI))
            .setInternalProviderData(cursor.blob(TvContract.Programs.COLUMN_INTERNAL_PROVIDER_DATA))
            .build()
    }
}
