/*
 * Drives the leaderboard screen by reading paging values from the current UI state and launching
 * use-case calls in viewModelScope, which cancels them when the view model is cleared; the Refresh
 * event only clears the selected item.
 */
package com.brarito.core.mol.ui.viewmodel

import androidx.lifecycle.viewModelScope
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.LeaderBoardEvent
import unnamed.LeaderBoardUseCase
import unnamed.TextStyleData

class LeaderBoardViewModel @Inject constructor(
    private val leaderBoardUseCase: LeaderBoardUseCase
) :
    BaseViewModel<LeaderBoardEvent, TextStyleData, Any>() {

    fun loadLeaderBoard() {
        // Both values are captured before launch, so the coroutine uses the state as it was when
        // this was called.
        val pages = uiState.value.pages
        val pageNumber = uiState.value.pageNumber
        viewModelScope.launch {
            leaderBoardUseCase.loadPlayerLeaderBoardPage(pageNumber, pages)
        }
    }

    fun loadSelfRank(isUserAttempt: Boolean) {
        // Calls that are not user attempts do nothing.
        if (isUserAttempt) {
            viewModelScope.launch {
                loadSelfRankTask(leaderBoardUseCase)
            }
        }
    }

    override fun createInitialState(): TextStyleData =
        TextStyleData(emptyList(), null, false, false, false, 0, Int.MAX_VALUE, null)

    override fun handleEvent(event: LeaderBoardEvent) {
        when (event) {
            LeaderBoardEvent.Refresh -> setState { copy(selectedItem = null) }
        }
    }
}
