/*
 * Holds the state of one game attempt as a plain value: cards, timer, streak and point totals,
 * booster usage and high score. isUserPlayer2 defaults to 0 when it is omitted.
 */
package unnamed

data class MolGameModel(
    val attemptId: Int,
    val gameType: String,
    val gameDescription: String,
    val gameTimer: Int,
    val baseCard: PlayerCard,
    val questionCard: QuestionCard,
    val streakTotal: Int,
    val totalPoint: Int,
    val totalQuestions: Int,
    val perQuestionPoint: Int,
    val isLastAnsCorrect: Int,
    val isAttemptEnds: Int,
    val lastPlayerValue:Int,
    val skipBoosterUsed: Int,
    val addedTimeUsed: Int,
    val attemptPoint:Int,
    val highScore:Double,
    val isUserPlayer2: Int = 0,
)
