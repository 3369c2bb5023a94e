/*
 * Loads one score card for the attempt id taken from saved navigation state and publishes it
 * through the base view model's state. Construction reads the ids and `init` starts the first
 * fetch, which raises `progress`, awaits `getScoreCard`, then clears `progress` in the same update
 * that merges the result. The `Init` event only resets the error message.
 */
package com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import unnamed.ClearUserDataUseCase
import unnamed.GameActionRunner
import unnamed.ScoreCardEffect
import unnamed.ScoreCardEvent
import unnamed.ScoreCardLoaded
import unnamed.ScoreCardState

@HiltViewModel
@Suppress("Unused")
class ScoreCardViewModel @Inject constructor(
    private val molGameUseCase: GameActionRunner,
    private val clearUserDataUseCase: ClearUserDataUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ScoreCardEvent, ScoreCardState, ScoreCardEffect>(),
    DefaultLifecycleObserver {

    /**
     * `requireNotNull` throws `IllegalArgumentException` when a key is absent, so a missing
     * argument fails construction.
     */
    private val attemptId: String = requireNotNull(savedStateHandle.get<String>("attemptId"))
    private val categoryId: String = requireNotNull(savedStateHandle.get<String>("categoryId"))

    init {
        viewModelScope.launch {
            fetchScoreCard(attemptId)
        }
    }

    fun fetchScoreCard(attemptId: String) {
        viewModelScope.launch {
            // Set before the call so the screen can show loading while `getScoreCard` suspends.
            setState { copy(progress = true) }

            val result = molGameUseCase.getScoreCard(attemptId)
            // Whatever result.getError() returns overwrites the previous errorMessage on every
            // fetch; a loaded score card replaces the shown one, a failure keeps it.
            setState {
                copy(scoreCard = (result as? ScoreCardLoaded)?.scoreCard ?: scoreCard, progress = false, errorMessage = result.getError())
            }
        }
    }

    override fun createInitialState(): ScoreCardState {
        // Starts with no score card and no error, and progress false.
        return ScoreCardState(null, null, false)
    }

    override fun handleEvent(event: ScoreCardEvent) {
        when(event) {
            ScoreCardEvent.Init -> {
                // Clears the shown error without fetching again.
                setState { copy(errorMessage = null) }
            }
        }
    }
}
