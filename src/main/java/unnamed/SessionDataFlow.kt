package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The game session's stored values as a flow: mode 0 gives the session token, other modes the game
 * user (null while none is stored).
 */
class SessionDataFlow(
    private val upstream: Flow<Preferences>,
    private val session: GameSession,
    private val mode: Byte,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(UserIdMapper(collector, session, mode))
    }
}
