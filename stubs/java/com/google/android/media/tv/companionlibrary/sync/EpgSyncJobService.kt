/*
 * Stand-in for com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService (Android TV input companion
 * library, not served by any registry here): a JobService that copies a TV input's channels and their program guide
 * from the app (getChannels / getProgramsForChannel) into the TV provider (TvContract), immediately or periodically
 * (JobScheduler), and reports each run's status as a local broadcast. Only the members the app calls or overrides.
 */
package com.google.android.media.tv.companionlibrary.sync

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import android.os.PersistableBundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.media.tv.companionlibrary.model.Channel
import com.google.android.media.tv.companionlibrary.model.Program
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class EpgSyncJobService : JobService() {
    private val executor = Executors.newSingleThreadExecutor()

    /** The channels of the input, as they are now. */
    abstract fun getChannels(): List<Channel>

    /** The programs of [channel] (stored at [channelUri]) between [startMs] and [endMs]. */
    abstract fun getProgramsForChannel(channelUri: Uri, channel: Channel, startMs: Long, endMs: Long): List<Program>

    override fun onStartJob(params: JobParameters): Boolean {
        val inputId = params.extras.getString(BUNDLE_KEY_INPUT_ID) ?: return false
        executor.execute {
            val succeeded = runCatching { sync(inputId) }
                .onFailure { broadcast(inputId, SYNC_ERROR) { putExtra(BUNDLE_KEY_ERROR_REASON, ERROR_INPUT_DISABLED) } }
                .getOrDefault(false)
            jobFinished(params, !succeeded && params.jobId == PERIODIC_SYNC_JOB_ID)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = true

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }

    /** One sync run for [inputId]; true when it finished. */
    private fun sync(inputId: String): Boolean {
        broadcast(inputId, SYNC_STARTED)
        val channels = getChannels()
        if (channels.isEmpty()) {
            broadcast(inputId, SYNC_ERROR) { putExtra(BUNDLE_KEY_ERROR_REASON, ERROR_NO_CHANNELS) }
            return false
        }
        val stored = storeChannels(inputId, channels)
        val now = System.currentTimeMillis()
        stored.forEachIndexed { index, (rowId, channel) ->
            val channelUri = TvContract.buildChannelUri(rowId)
            val programs = getProgramsForChannel(channelUri, channel, now, now + SYNC_WINDOW_MS)
            storePrograms(rowId, programs)
            broadcast(inputId, SYNC_SCANNED) {
                putExtra(BUNDLE_KEY_CHANNELS_SCANNED, index + 1)
                putExtra(BUNDLE_KEY_CHANNEL_COUNT, stored.size)
                putExtra(BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME, channel.displayName)
            }
        }
        broadcast(inputId, SYNC_FINISHED)
        return true
    }

    /**
     * Makes the provider's channels of [inputId] match [channels] (a channel is known by its original network
     * id): updates the known ones, adds the new ones and removes the others. Returns each channel with its row id.
     */
    private fun storeChannels(inputId: String, channels: List<Channel>): List<Pair<Long, Channel>> {
        val resolver = contentResolver
        val channelsUri = TvContract.buildChannelsUriForInput(inputId)
        val existing = HashMap<Long, Long>()
        resolver.query(channelsUri, arrayOf(TvContract.Channels._ID, TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID), null, null, null)?.use { cursor ->
            while (cursor.moveToNext()) existing[cursor.getLong(1)] = cursor.getLong(0)
        }
        val stored = channels.mapNotNull { channel ->
            val values = channel.toContentValues(inputId)
            val rowId = existing.remove(channel.originalNetworkId)
            if (rowId != null) {
                resolver.update(TvContract.buildChannelUri(rowId), values, null, null)
                rowId to channel
            } else {
                resolver.insert(TvContract.Channels.CONTENT_URI, values)?.let { ContentUris.parseId(it) to channel }
            }
        }
        existing.values.forEach { rowId -> resolver.delete(TvContract.buildChannelUri(rowId), null, null) }
        return stored
    }

    /** Replaces the provider's programs of channel [rowId] by [programs]. */
    private fun storePrograms(rowId: Long, programs: List<Program>) {
        contentResolver.delete(TvContract.buildProgramsUriForChannel(rowId), null, null)
        if (programs.isNotEmpty()) {
            contentResolver.bulkInsert(TvContract.Programs.CONTENT_URI, programs.map { it.toContentValues(rowId) }.toTypedArray())
        }
    }

    private fun broadcast(inputId: String, status: String, extras: Intent.() -> Unit = {}) {
        val intent = Intent(ACTION_SYNC_STATUS_CHANGED)
            .putExtra(BUNDLE_KEY_INPUT_ID, inputId)
            .putExtra(SYNC_STATUS, status)
            .apply(extras)
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_SYNC_STATUS_CHANGED = "com.google.android.media.tv.companionlibrary.sync.SYNC_STATUS_CHANGED"
        const val BUNDLE_KEY_INPUT_ID = "bundle_key_input_id"
        const val BUNDLE_KEY_ERROR_REASON = "bundle_key_error_reason"
        const val BUNDLE_KEY_CHANNELS_SCANNED = "bundle_key_channels_scanned"
        const val BUNDLE_KEY_CHANNEL_COUNT = "bundle_key_channel_count"
        const val BUNDLE_KEY_SCANNED_CHANNEL_DISPLAY_NAME = "bundle_key_scanned_channel_display_name"
        const val SYNC_STATUS = "sync_status"
        const val SYNC_STARTED = "sync_started"
        const val SYNC_SCANNED = "sync_scanned"
        const val SYNC_FINISHED = "sync_finished"
        const val SYNC_ERROR = "sync_error"
        const val ERROR_INPUT_DISABLED = 2
        const val ERROR_NO_CHANNELS = 4

        private const val PERIODIC_SYNC_JOB_ID = 0
        private const val IMMEDIATE_SYNC_JOB_ID = 1
        private val SYNC_WINDOW_MS = TimeUnit.DAYS.toMillis(14)

        /** Runs a sync of [inputId] through [jobServiceComponent] as soon as possible. */
        @JvmStatic
        fun requestImmediateSync(context: Context, inputId: String, jobServiceComponent: ComponentName) {
            val job = JobInfo.Builder(IMMEDIATE_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras(inputId))
                .setOverrideDeadline(0)
                .build()
            scheduler(context).schedule(job)
        }

        /** Runs a sync of [inputId] through [jobServiceComponent] every [periodMs] (within [flexMs]), when online. */
        @JvmStatic
        fun setUpPeriodicSync(context: Context, inputId: String, jobServiceComponent: ComponentName, periodMs: Long, flexMs: Long) {
            val job = JobInfo.Builder(PERIODIC_SYNC_JOB_ID, jobServiceComponent)
                .setExtras(extras(inputId))
                .setPeriodic(periodMs, flexMs)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build()
            scheduler(context).schedule(job)
        }

        /** Drops every scheduled sync of the app. */
        @JvmStatic
        fun cancelAllSyncRequests(context: Context) = scheduler(context).cancelAll()

        private fun extras(inputId: String) = PersistableBundle().apply { putString(BUNDLE_KEY_INPUT_ID, inputId) }

        private fun scheduler(context: Context) = context.getSystemService(JobScheduler::class.java)
    }
}
