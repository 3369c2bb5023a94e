package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Where [TerritoryMonitor] gets the territory from: the session API, asked again by [refresh],
 * and the last session kept.
 */
interface TerritoryApi {
    /** The session kept from the last start, or nothing when there is none. */
    val cachedSession: Flow<SessionResponseModel?>

    /** Opens a new session; the confirmed session arrives through the repository's sessions. */
    suspend fun refresh()
}

/** Drops the HTTP client's pooled connections, so the next calls take the current network route. */
fun interface ConnectionEvictor {
    operator fun invoke()
}

/**
 * The territory a confirmed session puts the user in; a session without a locale keeps the
 * [previous] one.
 */
fun toTerritory(session: SessionResponseModel, previous: Territory): Territory =
    Territory(countryCode = session.countryCode, locale = session.locale ?: previous.locale)
