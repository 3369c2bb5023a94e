package unnamed

/**
 * Immutable snapshot of the game screen. Update it with the data-class copy() so untouched fields,
 * including defaulted ones such as streakCount and tokenCleared, carry over unchanged.
 */
data class MolGameState(
    val showFirstQuestionLoader: Boolean,
    val openExitGameDialog: Boolean,
    val countdownValue: Int,
    val startCountDownValue: Int = 0,
    val isBoosterAvailable: Boolean = false,
    val isAnswerSelected: Boolean,
    val questionNumber: Int,
    val attemptId: String?,
    val attemptPoints: Int,
    val baseCard: PlayerCard?,
    val currentQuestion: GameQuestion?,
    val isGameMinimise: Boolean = false,
    val isGuestUser: Boolean = false,
    val streakCount: Int = 0,
    val totalPoint: Int,
    val highScore: Double,
    val isTimeUp:Boolean,
    val questionPoint:Int,
    val totalQuestionCount:Int,
    val bottomCardState: BottomCardState,
    val gameTimer: Int,
    val mlMaskId: String? = null,
    val answerType :Int,
    val isAnswerSubmitted: Boolean,
    val isLastAnswerCorrect: Int,
    val lastPlayerValue: Int?,
    val categoryIdCode: Int? = null,
    val errorMessage: String?,
    val tokenCleared: Boolean = false
): CopyableState
