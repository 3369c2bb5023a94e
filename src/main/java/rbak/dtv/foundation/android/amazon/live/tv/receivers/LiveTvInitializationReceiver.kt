/*
 * Listens for TvContract.ACTION_INITIALIZE_PROGRAMS and starts periodic EPG sync in response. It
 * gets the input configuration through a Hilt entry point, reads the live TV input id on an IO
 * coroutine, then switches to the main thread to schedule the sync.
 */
package rbak.dtv.foundation.android.amazon.live.tv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvPeriodicSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.slf4j.MDCContext

/**
 * Initializes Live TV program sync when the system app sends:
 * [TvContract.ACTION_INITIALIZE_PROGRAMS]
 *
 */
class LiveTvInitializationReceiver : BroadcastReceiver(){
    /**
     * The IO dispatcher runs the input id lookup, and MDCContext carries the logging MDC into the
     * coroutines.
     */
    private val scope : CoroutineScope = CoroutineScope(Dispatchers.IO + MDCContext())

    /**
     * Triggers Live TV program sync when the system requests initialization.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != TvContract.ACTION_INITIALIZE_PROGRAMS) {
            return
        }
        val applicationContext = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            LiveTvInitializationReceiverEntryPoint::class.java,
        )

        val tvInputServiceConfigurationManager = entryPoint.tvInputServiceConfigurationManager

        scope.launch {
            // The lookup runs here in the IO scope, off the main thread.
            val liveTvInputId = tvInputServiceConfigurationManager.liveTvInputId()

            withContext(Dispatchers.Main) {
                // If the id is null, startPeriodicSync falls back to its default input id.
                LiveTvPeriodicSyncManager().startPeriodicSync(context, liveTvInputId)
            }
        }

    }
}
