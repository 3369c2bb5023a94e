package unnamed

/** A question of the game: the player it asks about and that player's value. */
data class QuestionCard(
    val qNo: Int,
    val question: String,
    val playerName: String,
    val playerImg: String,
    val playerId: Int,
    val values: Int,
    val playerSkill: String,
)
