/*
 * Turns load requests for a program into UI states. Each Load intent runs the detail use case once
 * and wraps the result in ValueWrapper. On failure it logs the cause and emits an ErrorViewState
 * that carries the data already held. onScreenResumed relies on that kept data to decide whether
 * to retry.
 */
package rbak.dtv.foundation.android.screens.program

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import rbak.platform.mvi.StateViewModel
import unnamed.ErrorViewState
import timber.log.Timber
import unnamed.ProductModel
import unnamed.UiState
import unnamed.ValueWrapper

class ProgramDetailViewModel @Inject constructor(
    private val getProgramDetailUseCase: GetProgramDetailUseCase
) : StateViewModel<ProgramDetailIntent, ProgramDetailData>() {

    fun loadProgramDetail(program: ProductModel) {
        emitIntent(ProgramDetailIntent.Load(program))
    }

    // Reloads when the current state is an error that still holds data.
    fun onScreenResumed(program: ProductModel) {
        if ((state.value as? ErrorViewState)?.data != null) {
            loadProgramDetail(program)
        }
    }

    /**
     * flatMapLatest cancels a load still running when a newer intent arrives, so only the latest
     * request's result reaches the state.
     */
    override fun transformIntent(intentFlow: Flow<ProgramDetailIntent>): Flow<UiState<ProgramDetailData>> =
        intentFlow.flatMapLatest { intent ->
            when (intent) {
                is ProgramDetailIntent.Load -> {
                    flow {
                        emit(getProgramDetailUseCase(intent.program))
                    }.map<ProgramDetailData, UiState<ProgramDetailData>> { ValueWrapper(it) }.catch { cause ->
                        Timber.d(cause, "toViewState error $cause with intent $intent")
                        // Reusing the data already held lets the error state keep showing earlier
                        // content rather than dropping it.
                        val data = currentDataOrNull()
                        emit(ErrorViewState(data, cause))
                    }
                }
            }
        }
}
