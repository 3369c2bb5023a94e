/*
 * Subclasses turn a shared flow of intents into a flow of UI states via transformIntent, and state
 * holds the latest one in viewModelScope, starting from initialState under the start policy that
 * sharingStrategy gives. Callers push intents through emitIntent and read data back with
 * currentDataOrNull.
 */
package rbak.platform.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.ErrorViewState
import unnamed.KeepAlive
import unnamed.SharingStrategy
import unnamed.UiState

/**
 * A helper class for implementing Model View Intent pattern using view model
 */
abstract class StateViewModel<TIntent, out TData>(private val initialState: UiState<TData> = UiState.Initial, private val sharingStrategy: SharingStrategy = KeepAlive(5000L)) : ViewModel() {
  /**
   * With no replay and no buffer, an intent emitted while nothing collects is dropped.
   */
  val intentFlow: MutableSharedFlow<TIntent> = MutableSharedFlow()

  /**
   * Being lazy, transformIntent first runs on first access, not while this base class is
   * constructed.
   */
  val state: StateFlow<UiState<TData>> by lazy {
    transformIntent(intentFlow)
      .catch { emit(ErrorViewState(null, it, null)) }
      .onCompletion { }
      .stateIn(viewModelScope, sharingStrategy.sharingStarted(this), initialState)
  }

  /**
   * Initial gives null; other states give whatever data they carry.
   */
  fun currentDataOrNull(): TData? {
    return when (val currentState = state.value) {
      is UiState.Success -> currentState.data
      is UiState.Loading -> currentState.data
      is ErrorViewState -> currentState.data
      is UiState.Initial -> null
    }
  }

  abstract fun transformIntent(intentFlow: Flow<TIntent>): Flow<UiState<TData>>

  fun emitIntent(intent: TIntent) {
    // Touches the lazy state so the intent flow is collected before emitting
    state
    // The emit happens later on the main dispatcher, after this function has returned.
    viewModelScope.launch(Dispatchers.Main) {
      intentFlow.emit(intent)
    }
  }

  /**
   * A flow emitting 1 and then throwing X gives Success(1), then ErrorViewState(dataOnError(X), X,
   * intent).
   */
  fun <TData> Flow<TData>.toViewState(intent: Any? = null, dataOnError: (Throwable) -> TData? = { null }): Flow<UiState<TData>> =
    map<TData, UiState<TData>> { UiState.Success(it) }
      .catch { emit(ErrorViewState(dataOnError(it), it, intent)) }
}
