/*
 * Stand-in for the device's TV provider (authority android.media.tv, android.media.tv.TvContract), which a TV
 * device ships and the app only writes to: its channels, programs, preview (home-screen) programs and Watch Next
 * programs are kept in memory, one table each, as the provider would store them, and the channels' logos in
 * files. Rows are read back by id, by the input a channel belongs to (?input=) and by a program's channel and
 * time span (?channel=, ?start_time=, ?end_time=). Each write is printed as a line of the log. Not part of the
 * app: a TV start registers it (and TvInputManagerStandIn) for the device.
 */
package com.android.providers.tv

import android.content.ContentProvider
import android.content.Context
import android.content.pm.ProviderInfo
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileNotFoundException

class TvProviderStandIn(
    private val device: () -> Context,
    private val log: (String) -> Unit = ::println,
) : ContentProvider() {
    private val tables = mutableMapOf<String, LinkedHashMap<Long, ContentValues>>()
    private val nextIds = mutableMapOf<String, Long>()
    private val logoFolder: File by lazy { File.createTempFile("tv-provider", "-logos").apply { delete(); mkdirs(); deleteOnExit() } }

    override fun onCreate(): Boolean = true

    override fun getType(uri: Uri): String? = null

    /** Runs on the device's side from the first call on (a file is handed over through the device's context). */
    private fun attach() {
        if (context == null) attachInfo(device(), ProviderInfo().apply { authority = AUTHORITY; exported = true })
    }

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        attach()
        val table = table(uri)
        val id = nextIds.getOrDefault(table, 1L)
        nextIds[table] = id + 1
        rows(table)[id] = ContentValues(values ?: ContentValues()).apply { put(ID, id) }
        log("[tv provider] $table $id written: ${describe(values)}")
        return ContentUris.withAppendedId(Uri.parse("content://$AUTHORITY/$table"), id)
    }

    @Synchronized
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        attach()
        val found = matching(uri)
        val columns = projection?.toList() ?: (found.flatMap { it.keySet() } + ID).distinct()
        return MatrixCursor(columns.toTypedArray()).apply {
            found.forEach { row -> addRow(columns.map { row.get(it) }) }
        }
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        attach()
        val found = matching(uri)
        found.forEach { row -> values?.let { row.putAll(it) } }
        if (found.isNotEmpty()) log("[tv provider] ${table(uri)} ${found.map { it.getAsLong(ID) }} updated: ${describe(values)}")
        return found.size
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        attach()
        val table = table(uri)
        val found = matching(uri).map { it.getAsLong(ID) }
        found.forEach { rows(table).remove(it) }
        // As on a device, a channel's programs and logo go with it.
        if (table == CHANNEL) found.forEach { channelId ->
            PROGRAM_TABLES.forEach { programs -> rows(programs).values.removeAll { it.getAsLong("channel_id") == channelId } }
            logo(channelId).delete()
        }
        if (found.isNotEmpty()) log("[tv provider] $table $found deleted")
        return found.size
    }

    /** A channel's logo (`channel/ID/logo`): a file, written by the app and read by the launcher. */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val segments = uri.pathSegments
        val channelId = segments.getOrNull(1)?.toLongOrNull()
        if (segments.size != 3 || segments[0] != CHANNEL || segments[2] != "logo" || channelId == null ||
            synchronized(this) { channelId !in rows(CHANNEL) }
        ) throw FileNotFoundException("No file at $uri")
        val file = logo(channelId)
        if ("w" in mode) log("[tv provider] channel $channelId logo written")
        else if (!file.exists()) throw FileNotFoundException("Channel $channelId has no logo")
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    private fun logo(channelId: Long) = File(logoFolder, "$channelId.png")

    private fun table(uri: Uri): String =
        uri.pathSegments.firstOrNull()?.takeIf { it == CHANNEL || it in PROGRAM_TABLES }
            ?: throw IllegalArgumentException("Unknown URI $uri")

    private fun rows(table: String) = tables.getOrPut(table) { LinkedHashMap() }

    /** The rows of the URI's table that the URI names: one by id, else those its query parameters select. */
    private fun matching(uri: Uri): List<ContentValues> {
        val id = uri.pathSegments.getOrNull(1)?.toLongOrNull()
        val input = uri.getQueryParameter("input")
        val channel = uri.getQueryParameter("channel")?.toLongOrNull()
        val start = uri.getQueryParameter("start_time")?.toLongOrNull()
        val end = uri.getQueryParameter("end_time")?.toLongOrNull()
        return rows(table(uri)).values.filter { row ->
            (id == null || row.getAsLong(ID) == id) &&
                (input == null || row.getAsString("input_id") == input) &&
                (channel == null || row.getAsLong("channel_id") == channel) &&
                (start == null || (row.getAsLong("end_time_utc_millis") ?: Long.MAX_VALUE) >= start) &&
                (end == null || (row.getAsLong("start_time_utc_millis") ?: Long.MIN_VALUE) <= end)
        }
    }

    private fun describe(values: ContentValues?): String =
        listOf("display_name", "title", "channel_id", "internal_provider_id", "type")
            .mapNotNull { key -> values?.get(key)?.let { "$key=$it" } }.joinToString(", ")

    companion object {
        const val AUTHORITY = "android.media.tv"
        private const val ID = "_id"
        private const val CHANNEL = "channel"
        private val PROGRAM_TABLES = listOf("program", "preview_program", "watch_next_program")
    }
}
