package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Error sink of the account event monitoring job. It logs a failed reload
 * after an authentication-state change and does not rethrow.
 */
internal class AccountEventMonitoringErrorHandler {

    /**
     * The throwable is passed first, so its stack trace is logged along with the message.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Timber.e(error, "Failed to reload data after authentication state changed")
    }
}
