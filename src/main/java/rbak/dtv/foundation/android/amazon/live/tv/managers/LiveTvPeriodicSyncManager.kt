/*
 * Schedules recurring program-guide sync for a live TV input through EpgSyncJobService, with
 * LiveTvChannelService as the job. A null input id falls back to one built from the package name
 * and the LiveTvInputService class name, joined by a slash.
 */
package rbak.dtv.foundation.android.amazon.live.tv.managers

import android.content.ComponentName
import android.content.Context
import com.google.android.media.tv.companionlibrary.sync.EpgSyncJobService
import java.util.concurrent.TimeUnit
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvChannelService
import rbak.dtv.foundation.android.amazon.live.tv.services.LiveTvInputService
import timber.log.Timber

private const val SYNC_PERIOD_IN_HOURS = 4L

class LiveTvPeriodicSyncManager {
    private fun getDefaultInputId(context: Context): String {
        return "${context.packageName}/${LiveTvInputService::class.java.name}"
    }

    fun startPeriodicSync(
        context: Context,
        inputId: String?
    ) {
        val resolvedInputId = inputId ?: getDefaultInputId(context)
        // Cancels earlier sync requests first, so repeated calls replace the schedule rather than
        // add to it; this call sits outside the try.
        EpgSyncJobService.cancelAllSyncRequests(context)
        try {
            // The period and the sync window are both 4 hours, 14,400,000 ms each.
            EpgSyncJobService.setUpPeriodicSync(
                context,
                resolvedInputId,
                ComponentName(context, LiveTvChannelService::class.java),
                TimeUnit.HOURS.toMillis(SYNC_PERIOD_IN_HOURS),
                TimeUnit.HOURS.toMillis(SYNC_PERIOD_IN_HOURS),
            )
        } catch (e: Exception) {
            // Scheduling errors are logged and swallowed, so the caller gets no result.
            Timber.e(e, "Failed to start periodic sync")
        }
    }
}
