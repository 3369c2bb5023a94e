/*
 * Holds the immutable UI state of a question game session. Every field has a default, so an empty
 * constructor gives the starting state: the first-question loader shown, the bottom card LOADING,
 * gameTimer at 10, and no attempt, question, answer or error. As a data class it offers copy for
 * producing changed states.
 */
package unnamed

data class MolGameState(
    val showFirstQuestionLoader: Boolean = true,
    val openExitGameDialog: Boolean = false,
    val countdownValue: Int = 0,
    val startCountDownValue: Int = 0,
    val isBoosterAvailable: Boolean = false,
    val isAnswerSelected: Boolean = false,
    val questionNumber: Int = 0,
    val attemptId: String? = null,
    val attemptPoints: Int = 0,
    val baseCard: PlayerCard? = null,
    val currentQuestion: QuestionCard? = null,
    val isGameMinimise: Boolean = false,
    val isGuestUser: Boolean = false,
    val streakCount: Int = 0,
    val totalPoint: Int = 0,
    val highScore: Double = 0.0,
    val isTimeUp:Boolean = false,
    val questionPoint:Int = 0,
    val totalQuestionCount:Int = 0,
    val bottomCardState: BottomCardState = BottomCardState.LOADING,
    val gameTimer: Int = 10,
    val mlMaskId: String? = null,
    val answerType :Int = 0,
    val isAnswerSubmitted: Boolean = false,
    val isLastAnswerCorrect: Int = 0,
    val lastPlayerValue: Int? = null,
    val categoryIdCode: Int? = null,
    val errorMessage: String? = null,
    val answerText: String? = null,
    val tokenCleared: Boolean = false
): CopyableState
