/*
 * Keeps a screen's ViewState in a flow that starts at Idle; setViewState replaces it, and
 * observers read the read-only flow.
 */
package com.dorrilix.player.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import unnamed.ViewState

open class BaseViewModel : ViewModel() {

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Idle)

    open val viewState: StateFlow<ViewState> = _viewState

    fun setViewState(newState: ViewState) {
        _viewState.value = newState
    }
}
