package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Error sink of the age band resolution job. It logs a failed reconcile and
 * does not rethrow.
 */
internal class AgeBandResolutionErrorHandler {

    /**
     * The throwable is logged with its trace, and this method makes no retry.
     */
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        Timber.e(error, "Failed to reconcile after the age band resolved")
    }
}
