/*
 * Adapts a screen data manager into a suspend callback that hands each territory change to the
 * manager.
 */
package rbak.dtv.foundation.android.managers

import rbak.dtv.api.android.api.TerritoryChange

internal class TerritoryChangeHandler(
    private val manager: ScreenDataManager
) : suspend (TerritoryChange) -> Unit {
    override suspend fun invoke(change: TerritoryChange) {
        manager.onTerritoryChanged(change)
    }
}
