package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The territory (country and locale) the content API serves the user, confirmed by the session
 * API. Implemented by [TerritoryMonitor].
 */
interface TerritoryRepository {
    /** The current territory. */
    val territoryStateFlow: StateFlow<Territory>

    /** Each change of territory, as (previous, new). */
    val territoryEventsFlow: Flow<Pair<Territory, Territory>>

    /** Asks for the territory to be checked again; requests close together are merged. */
    fun requestRevalidation(reason: RevalidationReason)

    /** Applies the cached session's territory, unless a confirmed one has arrived already. */
    suspend fun awaitConfirmedTerritory()
}
