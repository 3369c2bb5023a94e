/*
 * Turns actions into one screen state. emitAction pushes each action into actionFlow; the state
 * pipeline collects it, runs the subclass's handleAction and emits every result that returns. The
 * pipeline starts from initialState and runs in viewModelScope only while getState has a
 * collector. toViewState lets a subclass turn a data flow into success results, or into an error
 * whose retry re-emits the same action.
 */
package rbak.platform.arch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber
import unnamed.AsyncResult
import unnamed.ErrorResult
import unnamed.LoadingResult
import unnamed.ResetAction
import unnamed.SuccessResult

/**
 * Base ViewModel that turns emitted actions into a single [AsyncResult] state flow.
 *
 * Subclasses map each action to a flow of results in [handleAction].
 */
abstract class StatefulViewModel<Data>(
    initialState: AsyncResult<Data> = LoadingResult(null)
) : ViewModel() {
    /**
     * Created without replay or buffer. An action emitted while nothing collects the state is
     * dropped; otherwise emit waits until the collector takes it.
     */
    val actionFlow = MutableSharedFlow<Any>()

    private val state: StateFlow<AsyncResult<Data>> =
        flow {
            // emitAll runs one action's result flow to its end before the next action is taken.
            actionFlow.collect { action ->
                emitAll(handleAction(action))
            }
        }
            .catch { cause -> emit(ErrorResult(cause, null)) }
            .onCompletion { cause ->
                if (cause != null) {
                    // Logs only abnormal completion, such as the cancellation that follows when
                    // the last subscriber leaves.
                    Timber.e("State flow completed: $cause")
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = initialState
            )

    /** Wraps the receiver's data into results; a failure offers a retry of [action]. */
    fun Flow<Data>.toViewState(action: Any): Flow<AsyncResult<Data>> {
        return map<Data, AsyncResult<Data>> { data -> SuccessResult(data, action) }
            .catch { cause -> emit(ErrorResult(cause) { emitAction(action) }) }
    }

    abstract suspend fun handleAction(action: Any): Flow<AsyncResult<Data>>

    fun emitAction(action: Any) {
        viewModelScope.launch(Dispatchers.Main) {
            actionFlow.emit(action)
        }
    }

    fun getState(): StateFlow<AsyncResult<Data>> {
        return state
    }

    /** Emits the reset action. */
    fun reset() {
        emitAction(ResetAction)
    }
}
