/*
 * Holds a screen's view state in a flow that starts as Loading and changes only through
 * setViewState.
 */
package rbak.dtv.foundation.android.base

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel() {
    private val _viewState = MutableStateFlow<ViewState>(ViewState.Loading)
    open val viewState: StateFlow<ViewState> = _viewState
    /**
     * StateFlow skips a value equal to the current one, so setting the same state twice emits
     * once.
     */
    fun setViewState(state: ViewState) {
        _viewState.value = state
    }
}
