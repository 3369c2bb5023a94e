/*
 * Keeps an app's recommendation channels, their preview programs and its Watch Next entries in the
 * Android TV provider in line with the app's own channel and program models. The public entry
 * points run provider queries and edits through the app context's ContentResolver. addChannel
 * looks a channel up by its internal_provider_id and either inserts it with its programs and logo
 * or reconciles the rows already stored. Reconciling deletes stale programs, inserts new ones with
 * descending weights and updates changed ones, matching programs by internal_provider_id against
 * the model id. Watch Next entries are updated in place when one with the same provider id exists;
 * otherwise all existing entries are cleared before the insert. Most provider failures are logged
 * and turned into null, zero, false or an empty list rather than thrown.
 */
package rbak.dtv.foundation.android.recommendation

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.util.Log
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.recommendation.enums.WatchNextType
import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationChannel
import rbak.dtv.foundation.android.recommendation.models.ContentRecommendationProgram
import androidx.tvprovider.media.tv.ChannelLogoUtils
import androidx.tvprovider.media.tv.PreviewChannel
import androidx.tvprovider.media.tv.PreviewProgram
import androidx.tvprovider.media.tv.TvContractCompat
import androidx.tvprovider.media.tv.TvContractCompat.Channels
import androidx.tvprovider.media.tv.TvContractCompat.PreviewPrograms
import androidx.tvprovider.media.tv.TvContractCompat.WatchNextPrograms
import androidx.tvprovider.media.tv.WatchNextProgram
import timber.log.Timber

/**
 * Holds only the application context, and every provider call goes through its contentResolver, so
 * instances keep no cached state between calls.
 */
class ContentRecommendationManager(
    private val appContext: Context
) : ContentRecommendationInterface {
    /**
     * Deletes one channel row by its provider id and returns the deleted row count, or 0 after
     * logging when the resolver throws.
     */
    private fun deleteChannelInProvider (
        channelId: Long
        ): Int =
        runCatching {
            appContext.contentResolver.delete(
                TvContract.buildChannelUri(channelId), null, null)
        }.onFailure {
            Timber.e(it, "$TAG: deleteChannel failed for $channelId")
        }.getOrDefault(0)

    /**
     * Deletes one row and returns the count. The uri defaults to the preview program row for
     * programId, and Watch Next deletion passes its own uri. There is no runCatching here, so
     * resolver exceptions reach the caller.
     */
    private fun deleteProgramInProvider (
            programId: Long,
            uri: Uri = ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, programId)
        ): Int = appContext.contentResolver.delete(
            uri, null, null)



    /**
     * Deletes each id in turn through deleteProgramInProvider; an exception from one deletion
     * stops the rest.
     */
    private fun deletePrograms (
        staleProgramIds: List<Long>,
    ) {
        staleProgramIds.forEach { programId ->
            deleteProgramInProvider(
                programId
            )
        }
    }

    /**
     * Reads every channel row visible to this app into PreviewChannel objects. Returns null when
     * the channel URI is missing, the internal_provider_id column is absent or the query throws a
     * SecurityException. Returns an empty list when the resolver gives no cursor, so callers can
     * tell "cannot read" from "nothing stored".
     */
    private fun  findAllChannels () : List<PreviewChannel>? {
        val contentUri: Uri? = Channels.CONTENT_URI
        val channels = mutableListOf<PreviewChannel>()

        if (contentUri == null) {
            Timber.w("$TAG: TvContractCompat.Channels.CONTENT_URI is null. Not a TV device?")
            return null
        }
        return try {
            val cursor = appContext.contentResolver.query(
                contentUri,
                arrayOf("_id", "display_name", "internal_provider_id"),
                null,
                null,
                null
            ) ?: return channels
            cursor.use {
                val internalProviderIdIndex = it.getColumnIndex(
                    "internal_provider_id")
                // A missing column is treated as an unreadable provider rather than an empty one,
                // and any channels collected so far are dropped.
                if (internalProviderIdIndex == -1) {
                    Timber.e(
                        """$TAG: 
                            Column internal_provider_id 
                            not found in cursor."""
                    )
                    return null
                }
                while (it.moveToNext()) {
                    val fromCursor = PreviewChannel.fromCursor(it)
                    channels.add(fromCursor)
                }
            }
            channels
        } catch (e: SecurityException) {
            Timber.e(e,"$TAG: SecurityException while querying for channels.")
            null
        }
    }

    /**
     * Linear scan over all channels that returns the first whose internal_provider_id equals
     * channelId. Gives null both when none matches and when findAllChannels returns null.
     */
    private fun findChannelByInternalProviderId (
        channelId: String
    ) : PreviewChannel? =
        findAllChannels()?.find {
            it.values.getAsString(
                "internal_provider_id"
            ) == channelId
        }


    /**
     * Scans all Watch Next rows and returns the _id of the first row whose internal_provider_id
     * matches. Gives null when the URI is missing, the cursor is null, nothing matches or a
     * SecurityException occurs.
     */
    private fun findWatchNextIdByInternalProviderId (
        internalProviderId: String
    ): Long? {
        val contentUri: Uri? = WatchNextPrograms.CONTENT_URI
        if (contentUri == null) {
            Timber.w("$TAG: WatchNextPrograms.CONTENT_URI is null. Not a TV device?")
            return null
        }
        val projection = arrayOf(
            "_id",
            "internal_provider_id"
        )
        return try {
            appContext.contentResolver.query(
                contentUri,
                projection,
                null,
                null,
                null
            )?.use { cursor ->
                val idIndex = cursor.getColumnIndexOrThrow(
                    "_id"
                )
                val providerIndex = cursor.getColumnIndexOrThrow(
                    "internal_provider_id"
                )
                while (cursor.moveToNext()) {
                    if (cursor.getString(
                        providerIndex
                    )
                        == internalProviderId
                    ) {
                        // Returning from inside use still closes the cursor before the method
                        // exits.
                        return cursor.getLong(
                            idIndex
                        )
                    }
                }
            }
            null
        } catch (e: SecurityException) {
            Timber.e(e,"$TAG: SecurityException while querying WatchNext programs")
            null
        }
    }

    /**
     * Inserts the channel first because its new row id is needed as the channel_id of each program
     * and for the logo. Returns null without inserting any program when the channel insert fails.
     * Program insert failures are only logged, so the id is returned even if some programs are
     * missing.
     */
    private fun insertChannelAndProgramInProvider(
        channel: ContentRecommendationChannel,
        programs: List<ContentRecommendationProgram>
    ): Long? {
        val channelUri = insertChannelInProvider(
            channel.toChannel()
        ) ?: run {
            Timber.d("$TAG: Failed to insert channel")
            return null
        }
        // parseId takes the last path segment of the returned row uri; for example, a uri ending
        // in /channel/42 gives 42.
        val channelId = ContentUris.parseId(channelUri)
        programs.map {
            it.toProgram(channelId)
        }.forEach { program ->
            insertProgramInProvider(program.toContentValues())
        }

        val logo = channel.channelLogo
        when (logo) {
            is ContentRecommendationChannel.Logo.UriLogo -> {
                // insert the logo for the channel
                val uri = logo.uri
                // normalizeScheme lower-cases the scheme, so "FILE" and "file" take the same
                // branch.
                val scheme = uri.normalizeScheme().scheme

                // Declared outside the try so the finally block can close the stream and
                // disconnect whichever source was opened.
                var inputStream: InputStream? = null
                var conn: URLConnection? = null

                val bitmap = try {
                    // Local schemes are read through the content resolver. Any other scheme, such
                    // as http or https, is opened as a URL connection with a 3 s connect timeout
                    // and a 10 s read timeout.
                    inputStream = if (
                        scheme == "android.resource"
                        || scheme == "file" || scheme == ContentResolver.SCHEME_CONTENT
                    )
                        appContext.contentResolver.openInputStream(uri)
                    else {
                        conn = URL(uri.toString()).openConnection().apply {
                            connectTimeout = 3000
                            readTimeout = 10000
                        }
                        conn.getInputStream()
                    }
                    // decodeStream gives null for data it cannot decode, which leaves the channel
                    // without a logo, the same as an IOException does.
                    BitmapFactory.decodeStream(inputStream)
                } catch (e: IOException) {
                    Log.i(
                        "ChannelLogoUtils",
                        "Failed to get logo from the URI: $uri\n", e
                    )
                    null
                } finally {
                    // Close errors are ignored so they cannot replace the decoded bitmap or the
                    // earlier exception.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) { }
                    (conn as? HttpURLConnection)?.disconnect()
                }
                // The logo is stored only after a successful decode; the channel id is returned
                // either way.
                if (bitmap != null) {
                    ChannelLogoUtils.storeChannelLogo(
                        appContext, channelId, bitmap
                    )
                }
            }

            is ContentRecommendationChannel.Logo.BitmapLogo -> {
                ChannelLogoUtils.storeChannelLogo(
                    appContext, channelId, logo.bitmap
                )
            }

            is ContentRecommendationChannel.Logo.None -> {
                // no-op
            }
        }


        return channelId

    }

    /**
     * Thin wrapper that addChannel uses when no stored channel matches.
     */
    private fun insertChannelAndPrograms(
        channel: ContentRecommendationChannel,
        programs: List<ContentRecommendationProgram>
    ): Long? {
        return insertChannelAndProgramInProvider(channel, programs)
    }

    /**
     * Returns the new channel row uri, or null when the insert throws or the provider returns
     * null.
     */
    private fun insertChannelInProvider(
        channel: PreviewChannel
    ): Uri? =
        runCatching {
            appContext.contentResolver.insert(
                Channels.CONTENT_URI, channel.toContentValues()
            )
        }.onFailure {
            Timber.e(it, "$TAG: insertChannel failed")
        }.getOrNull()

    /**
     * Inserts into PreviewPrograms by default, and Watch Next passes its own uri. Failures are
     * logged and not reported to the caller.
     */
    private fun insertProgramInProvider(
        content: ContentValues,
        contentUri: Uri = PreviewPrograms.CONTENT_URI
    ) {
        runCatching {
            appContext.contentResolver.apply {
                insert(contentUri, content)
            }
        }.onFailure {
            Timber.e(it, "$TAG: insertProgram failed")
        }
    }

    /**
     * Compares only the display name, app link intent uri, internal provider id and type. Changes
     * to any other field do not trigger a channel update.
     */
    private fun PreviewChannel.isSemanticallyEqualTo(
        other: PreviewChannel
    ): Boolean {
        val first = this
        val second = other
        val a = first.values
        val b  = second.values

        // Link strings are parsed to Uri before comparing. A missing link on both sides counts as
        // equal because both lets give null.
        return a.getAsString("display_name") == b.getAsString("display_name")
                && a.getAsString("app_link_intent_uri")?.let { Uri.parse(it) } == b.getAsString("app_link_intent_uri")?.let { Uri.parse(it) }
                && a.getAsString("internal_provider_id") == b.getAsString("internal_provider_id")
                && a.getAsString("type")== b.getAsString("type")

    }


    /**
     * Queries all preview programs with no selection and keeps the rows whose channel_id equals
     * channelId, so the filtering happens in memory. Any failure, including a missing channel_id
     * column, gives an empty list, which callers treat as "no cached programs".
     */
    private fun loadProgramsForChannel (
        channelId: Long
    ): MutableList<PreviewProgram> {
        val result = mutableListOf<PreviewProgram>()
        val contentUri = PreviewPrograms.CONTENT_URI ?: run {
            Timber.w("$TAG: PreviewPrograms.CONTENT_URI is null. Not a TV device?")
            return result
        }

        val cursor = try {
            appContext.contentResolver.query(
                contentUri,PreviewProgram.PROJECTION,
                null,
                null,
                null
            ) ?: return result
        } catch (e: SecurityException) {
            Timber.e(e,"$TAG: SecurityException while querying PreviewPrograms.")
            return result
        }

        cursor.use {
        val channelIdIndex = it.getColumnIndex("channel_id")
        if (channelIdIndex == -1) {
            Timber.e(
                """$TAG: 
                        Column 'channel_id' 
                        not found in cursor."""
            )
            return result
        }
        // Rows are parsed into PreviewProgram only when their channel id matches; for example,
        // rows with channel ids 3, 7 and 3 and a channelId of 3 give two programs.
        while (it.moveToNext()) {
                val cursorChannelId = it.getLong(channelIdIndex)
                if (cursorChannelId == channelId) {
                    result.add(
                        PreviewProgram.fromCursor(
                            it
                        )
                    )
                }
            }
        }

        return result
    }

    /**
     * Reconciles a stored channel with the incoming model and returns the stored channel id. The
     * channel row is updated only if it differs, then programs are deleted, inserted and updated
     * in that order.
     */
    private fun updateChannelAndPrograms(
        existingChannel: PreviewChannel,
        channel: ContentRecommendationChannel,
        programs: List<ContentRecommendationProgram>
    ): Long {
        Timber.d("$TAG: Channel already exists")

        // update channel
        val updatedChannel = channel.toChannel()

        if (!existingChannel.isSemanticallyEqualTo(updatedChannel)) {
            updateChannelInProvider(
                updatedChannel, existingChannel.id()
            )
        }

        // fetch programs for the channel
        val existingCachedPrograms = loadProgramsForChannel(existingChannel.id())
        // delete programs that no longer exist in the current programs

        val incomingIds = programs.map { it.id }.toSet()
        // A cached program is stale when its internal_provider_id is not among the incoming ids; a
        // row with no _id maps to -1.
        val staleProgramIds =
            existingCachedPrograms.filter { program ->
                    program.values.getAsString(
                        "internal_provider_id"
                    ) !in incomingIds
                }.map { program ->
                    program.values.getAsLong(
                        "_id"
                    ) ?: -1
                }

        if (staleProgramIds.isNotEmpty()) {
            Timber.d("$TAG: Deleting stale program ids=$staleProgramIds")
            deletePrograms(staleProgramIds)
        }

        // Reloads after the deletions so the weight and the cache below reflect only the programs
        // that remain.
        val postDeletePrograms = loadProgramsForChannel(
            existingChannel.id()
        )

        // Takes the highest remaining weight, counting a missing weight as -1, and gives 0 when
        // the channel has no programs left.
        val nextWeight = postDeletePrograms
            .maxOfOrNull { program ->
                program.values.getAsInteger(
                    "weight"
                ) ?: -1
            } ?: 0

        val programCacheById = postDeletePrograms.associateBy { program ->
            program.values.getAsString(
                "internal_provider_id"
            )
        }

        // New programs are those whose id has no cached row; if programs holds the same id twice,
        // both entries are inserted.
        val programsToInsert = programs.filter {
            programCacheById[it.id] == null
        }

        // An existing program is updated only when its id, title, description or poster uri
        // differs from the cached row.
        val programsToUpdate = programs.filter { program ->
            val cached = programCacheById[program.id]
            cached != null && !program.isSemanticallyEqualTo(cached)
        }

        // Weights count down from nextWeight plus the number of new programs, so new programs rank
        // above the remaining ones, in incoming order. For example, remaining weights 5 and 3 give
        // a nextWeight of 5, and two new programs then get 7 and 6.
        var currentWeight = (nextWeight + programsToInsert.size)
        for (program in programsToInsert) {
            val programValues = program.toProgram(existingChannel.id(), currentWeight).toContentValues()
            insertProgramInProvider(programValues)
            currentWeight--
        }

        for (program in programsToUpdate) {
            // The non-null assertion holds because programsToUpdate keeps only programs that have
            // a cached entry.
            val cachedProgram = programCacheById[program.id]!!
            // Updated programs are written without a weight argument, unlike the inserts above.
            val programValues = program.toProgram(existingChannel.id()).toContentValues()
            updateProgramInProvider(programValues, cachedProgram.values.getAsLong("_id") ?: -1)
        }

        Timber.d("""$TAG: 
            1. Deleting ${staleProgramIds.size} stale.
            2. inserting ${programsToInsert.size} new.
            3. updating ${programsToUpdate.size} programs for channel ${existingChannel.id()}""")

        return existingChannel.id()
    }

    /**
     * Overwrites the channel row with the full new values; failures are logged and not returned.
     */
    private fun updateChannelInProvider(
        updatedChannel: PreviewChannel,
        channelId: Long
    ) {
        runCatching {
            appContext.contentResolver.update(
                TvContract.buildChannelUri(channelId),
                updatedChannel.toContentValues(),
                null,
                null
            )
        }.onFailure {
                Timber.e(it, "$TAG: updateChannel failed for $channelId")
        }
    }

    /**
     * Runs the lookup and the insert or update on the IO dispatcher because each step makes
     * blocking resolver calls. Returns the stored or newly inserted channel id, or null when a new
     * channel could not be inserted.
     */
    override suspend fun addChannel(
        channel: ContentRecommendationChannel,
        programs: List<ContentRecommendationProgram>
    ): Long? = withContext(Dispatchers.IO) {
        val existingChannel = findChannelByInternalProviderId(channel.id)
        if (existingChannel != null) {
            updateChannelAndPrograms(
                existingChannel = existingChannel,
                channel = channel,
                programs = programs
            )
        } else {
            insertChannelAndPrograms(
                channel = channel,
                programs = programs
            )
        }
    }

    /**
     * After a successful add, asks the system to make that channel browsable; nothing is requested
     * when addChannel returns null.
     */
    override suspend fun addDefaultChannel(
        channel: ContentRecommendationChannel,
        programs: List<ContentRecommendationProgram>
    ): Long? {
        return addChannel(channel, programs)?.also {
            channelId ->
                    TvContractCompat.requestChannelBrowsable(appContext, channelId)
        }
    }

    /**
     * Builds Watch Next values from the program model. It then updates the row whose
     * internal_provider_id equals program.id, or, if there is none, clears all Watch Next rows and
     * inserts this one. Errors thrown during the write are caught and logged.
     */
    override suspend fun addWatchNextProgram(program: ContentRecommendationProgram, type: WatchNextType?) {
        val builder = WatchNextProgram.Builder()
        val watchNextType = program.type.toWatchNextProgramType()

        val base = builder.values
        base.put("type", watchNextType)
        // The engagement time is the current wall-clock time, so each call moves the entry's last
        // engagement forward.
        base.put("last_engagement_time_utc_millis", System.currentTimeMillis())
        base.put("title", program.title)
        base.put("short_description", program.description)
        base.put("poster_art_uri", Uri.parse(
                program.posterArtUri).toString())
        base.put("poster_art_aspect_ratio", 0)
        base.put("intent_uri", Uri.parse(
                program.deepLinkUri).toString())
        base.put("internal_provider_id", program.id)

        // Only CONTINUE writes the playback position and duration, with watch_next_type 0; any
        // other type, including null, writes 1.
        if (type == WatchNextType.CONTINUE) {
            base.put("last_playback_position_millis", program.currentPosition.toInt())
            base.put("duration_millis", program.duration.toInt())
            base.put("watch_next_type", 0)
        } else {
            base.put("watch_next_type", 1)
        }
        // An episode number of 0 is treated like null, so no episode fields are written.
        val seriesEpisode = program.episodeNumber?.takeIf {
            it != 0
        }

        seriesEpisode?.let {
            base.put("episode_display_number", seriesEpisode.toString())
            base.put("episode_title", program.title)
        }

        val watchNextProgram = WatchNextProgram()
        watchNextProgram.values = base
        val contentValues = watchNextProgram.toContentValues()
        // This lookup runs on the caller's dispatcher, since this method does not switch to IO
        // itself.
        val existingId = findWatchNextIdByInternalProviderId(
            internalProviderId = program.id
        )

        try {
            if (existingId != null) {
                val updatedProgram = WatchNextProgram()
                updatedProgram.values = base
                val updatedValues = updatedProgram.toContentValues()

                val programId = existingId

                val programUri = ContentUris.withAppendedId(
                    WatchNextPrograms.CONTENT_URI, existingId
                )
                updateProgramInProvider(updatedValues, programId, programUri)

            } else {

            // The insert happens only when every existing Watch Next row was deleted. With no
            // rows, allDeleted stays true and the insert goes ahead. A null cursor or a failed
            // delete skips the insert.
            val delete = deleteAllWatchNextPrograms()
                if (delete) {
                    WatchNextPrograms.CONTENT_URI?.let {
                        insertProgramInProvider(contentValues, it)
                    }
                } else {
                    Timber.d("$TAG: Failed to insert program")
                }
            }
        } catch (e: Throwable) {
            Timber.e(e, "$TAG: insertProgram failed")
        }
    }

    /**
     * Deletes every stored channel whose internal_provider_id is not in collectionIds, and deletes
     * nothing when the channels cannot be read. An empty list removes every channel this app can
     * see.
     */
    override suspend fun checkForStaleChannelsAndDelete(collectionIds: List<String>) {
        val channels = findAllChannels()
        channels?.filter {
            it.values.getAsString("internal_provider_id") !in collectionIds
        }?.forEach {
            deleteChannelInProvider(it.id())
        }
    }

    /**
     * Deletes Watch Next rows one at a time and returns true only when every row was removed. A
     * missing URI, a null cursor or a SecurityException gives false.
     */
    suspend fun deleteAllWatchNextPrograms(): Boolean = withContext(Dispatchers.IO) {
        WatchNextPrograms.CONTENT_URI?.let { contentUri ->
            try {
                appContext.contentResolver.query(
                    contentUri,
                    arrayOf("_id"),
                    null,
                    null,
                    null
                )?.use { cursor ->
                    val idIndex = cursor.getColumnIndexOrThrow("_id")
                    var allDeleted = true

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        val programUri = ContentUris.withAppendedId(WatchNextPrograms.CONTENT_URI, id)
                        val rowsDeleted = deleteProgramInProvider(id, programUri)
                        // Stops at the first row that deletes nothing, which leaves later rows in
                        // place.
                        if (rowsDeleted == 0) {
                            allDeleted = false
                            break
                        }
                    }
                    allDeleted
                } ?: false
            } catch (e: SecurityException) {
                Timber.e(e, "$TAG: SecurityException while deleting all WatchNext programs")
                false
            }
        } ?: false
    }


    /**
     * Returns false when no stored channel matches channel.id. Otherwise it deletes that channel
     * and returns true without checking the deleted row count.
     */
    override suspend fun deleteChannel(
        channel: ContentRecommendationChannel
    ): Boolean {
        val existingChannel = findChannelByInternalProviderId(
            channel.id
        ) ?: return false

        deleteChannelInProvider(
            channelId = existingChannel.id()
        )

        return true
    }

    /**
     * Updates one program row. The uri defaults to the preview program for programId, and Watch
     * Next supplies its own. Failures are logged and not reported.
     */
    private fun updateProgramInProvider(
        content: ContentValues,
        programId: Long,
        uri: Uri = ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, programId)
    ) {
        runCatching {
            appContext.contentResolver.update(
                uri,
                content,
                null,
                null
            )
        }.onFailure {
            Timber.e(it,"$TAG: updateProgram failed for id=$programId")
        }
    }

    /**
     * Compares the model with a cached row by provider id, title, description and poster art uri,
     * and ignores fields such as the deep link or duration. The cached poster string is parsed and
     * turned back into a string before it is compared with posterArtUri.
     */
    private fun ContentRecommendationProgram.isSemanticallyEqualTo(
        cached: PreviewProgram
    ): Boolean {

        val values = cached.values
        val cachedId = values.getAsString("internal_provider_id")
        val cachedTitle = values.getAsString("title")
        val cachedDescription = values.getAsString("short_description")
        val cachedPosterArtUri =
            values.getAsString("poster_art_uri")?.let { Uri.parse(it) }

        return cachedId == this.id &&
                cachedTitle == this.title &&
                cachedDescription == this.description &&
                cachedPosterArtUri?.toString() == this.posterArtUri
    }
}
