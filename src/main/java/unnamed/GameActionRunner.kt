/*
 * Forwards game actions, game requests and game starts to a dispatcher, tagging each with whether
 * the session's data flow yields a value. Score cards pass straight through.
 */
package unnamed

import com.brarito.core.mol.data.model.MOLGameRequestModelE
import com.brarito.core.mol.data.model.MOLGameRequestModelS
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull

class GameActionRunner(
    private val dispatcher: GameActionDispatcher,
    private val session: GameSession
) {

    suspend operator fun invoke(actionType: String, lineupId: String): Any? {
        // Takes the first distinct emission, or null if the flow ends empty. The flag becomes the
        // string "true" or "false"; for example, an empty flow sends "false".
        val ctx = SessionDataFlow(session.repository.data, session, 1).distinctUntilChanged().firstOrNull()
        // The dispatcher gets the flag as its third argument here, but as its second in
        // runGameRequest and startGame.
        return dispatcher.sendAction(actionType, lineupId, (ctx != null).toString())
    }

    suspend fun runGameRequest(lineupId: String, gameRequest: MOLGameRequestModelE): Any? {
        val ctx = SessionDataFlow(session.repository.data, session, 1).distinctUntilChanged().firstOrNull()
        return dispatcher.sendGameRequest(lineupId, (ctx != null).toString(), gameRequest)
    }

    /** Starts a game in [lineupId]: a [SuccessState2] with its first question, or an [ErrorState]. */
    suspend fun startGame(lineupId: String, startRequest: MOLGameRequestModelS): Any? {
        val ctx = SessionDataFlow(session.repository.data, session, 1).distinctUntilChanged().firstOrNull()
        return dispatcher.startGame(lineupId, (ctx != null).toString(), startRequest)
    }

    /** The score card of attempt [attemptId]. */
    suspend fun getScoreCard(attemptId: String): GameResult = dispatcher.getScoreCard(attemptId)
}
