package rbak.dtv.foundation.android.amazon.live.tv.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rbak.dtv.foundation.android.amazon.live.tv.managers.LiveTvPeriodicSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.slf4j.MDCContext

/**
 * BroadcastReceiver that starts Live TV program sync after device boot completes.
 *
 * Triggered by:
 * - [Intent.ACTION_BOOT_COMPLETED]
 *
 * Behavior:
 * - ignores non-boot broadcasts
 * - only runs on supported devices
 * - starts the Live TV periodic EPG sync when boot completes
 *
 * Sync cadence:
 * - delegates to [LiveTvPeriodicSyncManager.startPeriodicSync]
 * - uses the same periodic sync period configured there
 */
class LiveTvBootReceiver : BroadcastReceiver() {
    /**
     * Coroutines launched here keep running after onReceive returns. The input id lookup runs on
     * the IO dispatcher with the logging context.
     */
    private val scope : CoroutineScope = CoroutineScope(Dispatchers.IO + MDCContext())

    /**
     * Starts supported-device Live TV program sync after boot completes.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) {
            return
        }
        val applicationContext = context.applicationContext
        // Dependencies come from the Hilt singleton component through an entry point rather than
        // by injection into the receiver.
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            LiveTvBootReceiverEntryPoint::class.java,
        )

        val deviceInfoProvider = entryPoint.deviceInfoProvider
        val tvInputServiceConfigurationManager = entryPoint.tvInputServiceConfigurationManager
        // On unsupported devices nothing is scheduled.
        if (deviceInfoProvider.isSupported()) {
            scope.launch {
                // A null id is allowed here. startPeriodicSync then falls back to the default
                // input id.
                val liveTvInputId = tvInputServiceConfigurationManager.liveTvInputId()

                // Scheduling switches back to the main dispatcher after the IO lookup.
                withContext(Dispatchers.Main) {
                    LiveTvPeriodicSyncManager().startPeriodicSync(context, liveTvInputId)
                }
            }
        }
    }
}
