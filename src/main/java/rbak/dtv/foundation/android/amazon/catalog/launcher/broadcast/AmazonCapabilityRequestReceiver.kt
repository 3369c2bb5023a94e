package rbak.dtv.foundation.android.amazon.catalog.launcher.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.amazon.catalog.launcher.extensions.sendAmazonBroadcastCapabilities
import timber.log.Timber

/**
 * Broadcast receiver responsible for reacting to Amazon capability requests.
 *
 * When an Amazon capability broadcast is received, this receiver:
 * - Checks the device info provider to determine whether the app is running on an Amazon device.
 * - Reads the user session state from [CatalogLauncherConfigurationInterface].
 * - Sends the Amazon capability broadcasts.
 *
 * The broadcast is dispatched asynchronously using the receiver's coroutine scope and is
 * finished gracefully through [PendingResult].
 *
 */
internal class AmazonCapabilityRequestReceiver : BroadcastReceiver() {

    /**
     * Internal coroutine scope used to execute receiver logic off the main thread.
     */
    private val scope = CoroutineScope(
        context = Dispatchers.IO + SupervisorJob(),
    )

    /**
     * Handles incoming broadcasts and properly manages the asynchronous lifecycle
     * required by Android [BroadcastReceiver].
     *
     * This method:
     * - Validates the calling context using the device info provider.
     * - Collects the current login state.
     * - Emits the appropriate Amazon capability broadcasts.
     * - Properly finishes the pending result once the collection ends, even in error scenarios.
     *
     * @param context The context in which the receiver is running.
     * @param intent The intent being received.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // goAsync keeps the broadcast open after onReceive returns, so every path below must call
        // finish exactly once.
        val pending = goAsync()
        // The coroutine captures the application context and can outlive this call.
        val applicationContext = context.applicationContext

        val hiltEntryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            AmazonCapabilityRequestReceiverEntryPoint::class.java,
        )

        val deviceInfoProvider = hiltEntryPoint.deviceInfoProvider

        if (deviceInfoProvider.isAmazon().not()) {
            Timber.e("Ignoring broadcast received in non-Amazon TV context: ${context.packageName}")
            // The early return skips the coroutine, so the pending result is finished here.
            pending.finish()
            return
        }

        val configuration = hiltEntryPoint.configuration

        scope.launch {
            // One capability broadcast goes out per login-state emission. onCompletion finishes
            // the pending result whether the flow ends normally, fails or is cancelled, so the
            // broadcast stays open until the flow ends.
            configuration.isLoggedIn()
                .onEach { isLoggedIn ->
                    applicationContext.sendAmazonBroadcastCapabilities(
                        isUserLoggedIn = isLoggedIn,
                        isAmazonTV = deviceInfoProvider.isAmazon(),
                    )
                }
                .onCompletion { pending.finish() }
                .collect()
        }
    }
}
