package com.brarito.core.mol.data.model

/**
 * Starts a game: the mask and the two players. formatId and lang are set only when game requests
 * carry the format.
 */
data class MOLGameRequestModelS(
    val mlMaskId: Int,
    val player1Id: Int,
    val player2Id: Int,
) {
    var formatId: Int? = null
    var lang: String? = null
}
