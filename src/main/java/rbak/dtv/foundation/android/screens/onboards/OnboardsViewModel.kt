/*
 * Loads an onboarding URL through the use case into view state, reloading whenever the account's
 * token info emits and cancelling any earlier load still running.
 */
package rbak.dtv.foundation.android.screens.onboards

import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.platform.mvi.StateViewModel
import unnamed.AccountManager

@HiltViewModel
class OnboardsViewModel @Inject constructor(
    private val getOnboardsUrlUseCase: GetOnboardsUrlUseCase,
    accountManager: AccountManager,
): StateViewModel<OnboardsIntent, OnboardsData>() {

    init {
        // Every tokenInfo emission starts a fresh load, and collection lasts as long as
        // viewModelScope.
        accountManager.tokenInfo
            .onEach { loadOnboardsUrl() }
            .launchIn(viewModelScope)
    }

    fun loadOnboardsUrl() { emitIntent(OnboardsIntent.LoadOnboardsUrl) }
    override fun transformIntent(intentFlow: Flow<OnboardsIntent>) =
        intentFlow.flatMapLatest { intent ->
            when (intent) {
                OnboardsIntent.LoadOnboardsUrl ->
                    flow {
                        emit(OnboardsData(getOnboardsUrlUseCase.invoke()))
                    }.toViewState()
            }
        }
}
