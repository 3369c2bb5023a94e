/*
 * Logs a failed playground fetch, then rethrows the error so the collecting flow still fails.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class PlaygroundErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<*>, t: Throwable) {
        Timber.e("Error while fetching playground: $t")
        throw t
    }
}
