/*
 * Stand-in for com.google.android.media.tv.companionlibrary.model.Channel (Android TV input companion library, not
 * served by any registry here): one channel of a TV input as the TV provider (TvContract.Channels) stores it. Only
 * the members the app and the sync use.
 */
package com.google.android.media.tv.companionlibrary.model

import android.content.ContentValues
import android.database.Cursor
import android.media.tv.TvContract

class Channel private constructor(
    /** The provider's row id, or -1 before the channel is stored. */
    val id: Long,
    val type: String?,
    val displayName: String?,
    val description: String?,
    val originalNetworkId: Long,
    /** The app's own data of the row (empty when it has none). */
    val internalProviderDataByteArray: ByteArray,
) {
    /** The provider row of this channel for [inputId]. */
    fun toContentValues(inputId: String): ContentValues = ContentValues().apply {
        put(TvContract.Channels.COLUMN_INPUT_ID, inputId)
        put(TvContract.Channels.COLUMN_TYPE, type ?: TvContract.Channels.TYPE_OTHER)
        put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName)
        put(TvContract.Channels.COLUMN_DESCRIPTION, description)
        put(TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID, originalNetworkId)
        put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA, internalProviderDataByteArray)
    }

    class Builder {
        private var id = -1L
        private var type: String? = null
        private var displayName: String? = null
        private var description: String? = null
        private var originalNetworkId = 0L
        private var internalProviderData: ByteArray = ByteArray(0)

        fun setId(id: Long) = apply { this.id = id }

        fun setType(type: String?) = apply { this.type = type }

        fun setDisplayName(displayName: String?) = apply { this.displayName = displayName }

        fun setDescription(description: String?) = apply { this.description = description }

        fun setOriginalNetworkId(originalNetworkId: Long) = apply { this.originalNetworkId = originalNetworkId }

        fun setInternalProviderData(data: ByteArray?) = apply { internalProviderData = data ?: ByteArray(0) }

        fun build(): Channel = Channel(id, type, displayName, description, originalNetworkId, internalProviderData)
    }

    companion object {
        /** The channel of the cursor's current row (of TvContract.Channels). */
        fun fromCursor(cursor: Cursor): Channel = Builder()
            .setId(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Channels._ID)))
            .setType(cursor.string(TvContract.Channels.COLUMN_TYPE))
            .setDisplayName(cursor.string(TvContract.Channels.COLUMN_DISPLAY_NAME))
            .setDescription(cursor.string(TvContract.Channels.COLUMN_DESCRIPTION))
            .setOriginalNetworkId(cursor.getLong(cursor.getColumnIndexOrThrow(TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID)))
            .setInternalProviderData(cursor.blob(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_DATA))
            .build()
    }
}

internal fun Cursor.string(column: String): String? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getString)

internal fun Cursor.blob(column: String): ByteArray? = getColumnIndex(column).takeIf { it >= 0 && !isNull(it) }?.let(::getBlob)
