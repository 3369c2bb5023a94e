package unnamed

import com.brarito.core.mol.data.model.MOLGameRequestModelE

class GameActionRunner(
    private val dispatcher: GameActionDispatcher,
    private val session: GameSession
) {

    /**
     * The third argument is the text "true" or "false", telling whether a session context was
     * found before sending.
     */
    suspend operator fun invoke(actionType: String, lineupId: String): Any? {
        val ctx = ni4.c(ddc.g(SessionDataFlow(session.repository.data, session, 1)))
        return dispatcher.sendAction(actionType, lineupId, (ctx != null).toString())
    }

    suspend fun runGameRequest(lineupId: String, gameRequest: MOLGameRequestModelE): Any? {
        val ctx = ni4.c(ddc.g(SessionDataFlow(session.repository.data, session, 1)))
        return dispatcher.sendGameRequest(lineupId, (ctx != null).toString(), gameRequest)
    }
}
