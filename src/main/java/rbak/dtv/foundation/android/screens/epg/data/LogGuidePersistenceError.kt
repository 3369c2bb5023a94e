/*
 * Logs the failure to read the guide persistence config at error level and emits nothing.
 */
package rbak.dtv.foundation.android.screens.epg.data

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

private suspend fun FlowCollector<Any?>.logGuidePersistenceError(error: Throwable) {
    Timber.e(
        error,
        "Failed to read guide persistence config",
    )
}
