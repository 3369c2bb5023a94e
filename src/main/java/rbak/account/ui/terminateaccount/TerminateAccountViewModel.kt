/*
 * Terminates the account through a Hilt-injected account manager and maps its results into the
 * view model's async state. Screens send TerminateAccountViewAction values, and handleAction turns
 * the TerminateAccount action into a flow that runs on the IO dispatcher.
 */
package rbak.account.ui.terminateaccount

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import rbak.platform.arch.StatefulViewModel
import unnamed.AccountManagerImpl
import unnamed.AsyncResult
import unnamed.ChangeState
import unnamed.ErrorResult
import unnamed.SuccessResult
import unnamed.TerminateAccountData
import unnamed.TerminateAccountArgs
import unnamed.TerminateAccountResult

@HiltViewModel
internal class TerminateAccountViewModel @Inject constructor(
        private val accountManager: AccountManagerImpl,
) : StatefulViewModel<TerminateAccountData>() {

    /**
     * Actions other than TerminateAccount match no branch in the when, so their flow completes
     * without emitting.
     */
    override suspend fun handleAction(action: Any): Flow<AsyncResult<TerminateAccountData>> =
        flow {
            when (action) {
                is TerminateAccountViewAction.TerminateAccount ->
                    emitAll(
                        accountManager.terminateAccount()
                            .map { when (it) {
                                is TerminateAccountResult.Success -> SuccessResult(TerminateAccountData(ChangeState.PasswordFlowResult), action)
                                is TerminateAccountResult.Failure -> ErrorResult(it.throwable, null)
                            } }
                    )
            }
        }.flowOn(Dispatchers.IO)
}

/** What the termination screens ask their view model for. */
internal sealed class TerminateAccountViewAction {
    object TerminateAccount : TerminateAccountViewAction()
}

/** Terminates the account of the confirmation [route]. */
internal fun confirmTermination(viewModel: TerminateAccountViewModel, route: TerminateAccountArgs) {
    // The action carries no data, so the same singleton object is sent on every call.
    viewModel.emitAction(TerminateAccountViewAction.TerminateAccount)
}
