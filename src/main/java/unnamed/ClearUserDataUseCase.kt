package unnamed

import com.brarito.core.mol.business.domain.model.auth.User
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull

/** The signed-in game user's data, as the game screens use it. */
class ClearUserDataUseCase @Inject constructor(private val session: GameSession) {

    /** The game user's id, as the first player of a game; "" while no user is signed in. */
    suspend fun getUserSGamePlayer1Id(): String {
        val user = SessionDataFlow(session.repository.data, session, 1).firstOrNull() as User?
        return user?.userId?.toString().orEmpty()
    }
}
