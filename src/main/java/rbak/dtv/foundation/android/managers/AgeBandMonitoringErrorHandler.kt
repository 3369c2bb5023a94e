package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Error sink of the age band monitoring job. It logs a failed reload after
 * the content restrictions change and does not rethrow.
 */
internal class AgeBandMonitoringErrorHandler {

    /**
     * Nothing is rethrown, so after logging the caller sees a normal return.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Timber.e(error, "Failed to reload data after content restrictions changed")
    }
}
