/*
 * Forwards each emitted list of favorite ids to the manager's handleFavoriteIds.
 */
package rbak.dtv.foundation.android.managers

internal class FavoriteMonitoringHandler(private val receiver: ScreenDataManager) {

    suspend operator fun invoke(id: List<String>) {
        receiver.handleFavoriteIds(id)
    }
}
