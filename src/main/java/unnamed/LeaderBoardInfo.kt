/*
 * Holds one leaderboard's display and query data. The three Int fields and the user list are
 * nullable, so missing values print as "null".
 */
package unnamed

data class LeaderBoardInfo (
    val gaTitle : String,
    val gameType : String,
    val leadImage : String,
    val leaderboardTitle : String,
    val leaderboardType : String,
    val maxOffset : Int?,
    val quizTypeId : Int?,
    val totalPlayer : Int?,
    val userInfo : List<Any>?
) {
    /**
     * The label and some keys differ from the property names (LeaderBoardD, gametype, userInfoD),
     * while equals and hashCode stay generated.
     */
    override fun toString(): String =
        "LeaderBoardD(gaTitle=$gaTitle, gametype=$gameType, leadImage=$leadImage, leaderboardtitle=$leaderboardTitle, leaderboardtype=$leaderboardType, maxoffset=$maxOffset, quiztypeid=$quizTypeId, totalplayer=$totalPlayer, userInfoD=$userInfo)"
}
