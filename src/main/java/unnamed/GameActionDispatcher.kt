package unnamed

import com.brarito.core.mol.business.domain.resource.NullDataException
import com.brarito.core.mol.business.utils.F1Throwable
import com.brarito.core.mol.data.model.MOLGameRequestModelE
import com.brarito.core.mol.data.model.MOLGameRequestModelS
import com.brarito.core.mol.data.model.molgame.MolGameModelE
import com.brarito.core.mol.data.remote.MOLApiService
import com.brarito.core.mol.data.remote.model.response.BaseResponse
import javax.inject.Inject

/**
 * Sends the game's requests to the game server, under the base URL of the game configuration, and
 * turns its answers into [GameResult]s. [loggedIn] ("true"/"false") tells the server whether a game
 * user is signed in.
 */
class GameActionDispatcher @Inject constructor(private val apiService: MOLApiService) {

    /** Runs [actionType] (e.g. "start") in [lineupId]; the answer is the game's next state. */
    suspend fun sendAction(actionType: String, lineupId: String, loggedIn: String): Any? =
        apiService.getMolGameFirstQuestion(url("mol/$actionType/$lineupId", "loggedin" to loggedIn)).toResult()

    /** Sends an answer in [lineupId]; the answer is the game's next state. */
    suspend fun sendGameRequest(lineupId: String, loggedIn: String, gameRequest: MOLGameRequestModelE): Any? =
        apiService.getMolGameQuestion(url("mol/answer/$lineupId", "loggedin" to loggedIn), gameRequest).toResult()

    /** Starts a game in [lineupId] between the request's two players; the answer holds its first question. */
    suspend fun startGame(lineupId: String, loggedIn: String, request: MOLGameRequestModelS): Any? =
        apiService.getMolGameFirstQuestion(
            url(
                "mol/start/$lineupId",
                "loggedin" to loggedIn,
                "mlmaskid" to request.mlMaskId.toString(),
                "player1id" to request.player1Id.toString(),
                "player2id" to request.player2Id.toString(),
                "formatid" to request.formatId?.toString(),
                "lang" to request.lang,
            )
        ).toResult()

    suspend fun getScoreCard(attemptId: String): GameResult {
        val response = apiService.getScoreCard(url("mol/scorecard/$attemptId"))
        if (response.meta.success != true) {
            return ErrorState(F1Throwable(response.meta.retVal, response.meta.message))
        }
        val scoreCard = response.data?.value ?: return ErrorState(NullDataException.EMPTY)
        return ScoreCardLoaded(scoreCard)
    }

    /** The game server's URL of [path], with the query parameters that have a value. */
    private fun url(path: String, vararg query: Pair<String, String?>): String {
        val base = WebConfigStore.config.value?.baseURL.orEmpty()
        val parameters = query.filter { it.second != null }.joinToString("&") { "${it.first}=${it.second}" }
        return if (parameters.isEmpty()) base + path else "$base$path?$parameters"
    }

    private fun BaseResponse<MolGameModelE>.toResult(): GameResult {
        if (meta.success != true) {
            return ErrorState(F1Throwable(meta.retVal, meta.message))
        }
        val game = data?.value ?: return ErrorState(NullDataException.EMPTY)
        return SuccessState2(game.toModel())
    }

    private fun MolGameModelE.toModel(): MolGameModel = MolGameModel(
        attemptId = attemptId ?: 0,
        gameType = gameType.orEmpty(),
        gameDescription = gameDescription.orEmpty(),
        gameTimer = gameTimer ?: 0,
        baseCard = PlayerCard(
            playerName = baseCard?.playerName.orEmpty(),
            playerImg = baseCard?.playerImg.orEmpty(),
            values = baseCard?.value ?: 0,
            playerId = baseCard?.playerId ?: 0,
            playerSkill = baseCard?.playerSkill.orEmpty(),
        ),
        questionCard = QuestionCard(
            qNo = questionCard?.qNo ?: 0,
            question = questionCard?.question.orEmpty(),
            playerName = questionCard?.playerName.orEmpty(),
            playerImg = questionCard?.playerImg.orEmpty(),
            playerId = questionCard?.playerId ?: 0,
            values = questionCard?.values ?: 0,
            playerSkill = questionCard?.playerSkill.orEmpty(),
        ),
        streakTotal = streakTotal ?: 0,
        totalPoint = totalPoint ?: 0,
        totalQuestions = totalQuestions ?: 0,
        perQuestionPoint = perQuestionPoint ?: 0,
        isLastAnsCorrect = isLastAnsCorrect ?: 0,
        isAttemptEnds = isAttemptEnds ?: 0,
        lastPlayerValue = lastPlayerValue ?: 0,
        skipBoosterUsed = skipBoosterUsed ?: 0,
        addedTimeUsed = addedTimeUsed ?: 0,
        attemptPoint = attemptPoint ?: 0,
        highScore = highScore ?: 0.0,
    )
}
