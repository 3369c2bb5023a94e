package unnamed

import com.brarito.core.mol.data.model.molgame.MOLScoreCardModelE

/** The score card of a finished attempt, as the game server sends it. */
typealias ScoreCard = MOLScoreCardModelE
