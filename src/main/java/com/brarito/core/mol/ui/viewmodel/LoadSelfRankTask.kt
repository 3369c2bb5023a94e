package com.brarito.core.mol.ui.viewmodel

import com.brarito.core.mol.data.model.leaderboard.SelfRankE
import unnamed.LeaderBoardUseCase

/** Loads the signed-in user's own leaderboard rank. */
internal suspend fun loadSelfRankTask(leaderBoardUseCase: LeaderBoardUseCase): SelfRankE? =
    leaderBoardUseCase.loadSelfRank()
