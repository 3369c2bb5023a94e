/*
 * Handles a failed screen data update by consuming a territory reload guard under the commit
 * mutex, which decides whether the failure becomes a visible error status.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.flow.FlowCollector
import rbak.dtv.foundation.android.base.ErrorReason
import rbak.dtv.foundation.android.models.enums.ScreenDataStatus
import rbak.dtv.foundation.android.models.shared.ScreenData

// Reports a loading error unless the territory reload guard was consumed, then rethrows.
internal suspend fun ScreenDataManager.handleUpdateScreenDataError(
    collector: FlowCollector<*>,
    e: Throwable,
    screen: ScreenData,
    writeFence: ScreenDataManager.FavoriteRailWriteFence,
    sessionGeneration: Long
) {
    val guardConsumed: Boolean
    // The unlock sits in finally, so the mutex is released even when consuming the guard throws.
    personalizedRailCommitMutex.lock()
    try {
        guardConsumed = consumeTerritoryReloadGuard(screen.id, writeFence.territory, sessionGeneration)
    } finally {
        personalizedRailCommitMutex.unlock()
    }
    if (!guardConsumed) {
        _screenDataStatus.value = ScreenDataStatus.Error(ErrorReason.DataLoading)
    }
    // The original exception always propagates, whether or not an error status was set.
    throw e
}
