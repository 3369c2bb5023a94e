package rbak.account.ui.terminateaccount

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import rbak.platform.arch.StatefulViewModel

internal class TerminateAccountViewModel @Inject constructor(
        private val accountManager: AccountManagerImpl,
) : StatefulViewModel<TerminateAccountData>() {

    /**
     * flowOn(Dispatchers.IO) moves the termination call and mapping off the collector's
     * dispatcher, while actions still reach the collector in its own context.
     */
    override suspend fun handleAction(action: ViewAction): Flow<TerminateAccountAction> =
        flow {
            // A failure result becomes Error holding its throwable rather than being thrown.
            when (action) {
                is TerminateAccountViewAction.TerminateAccount ->
                    emitAll(
                        accountManager.terminateAccount()
                            .map { when (it) {
                                is TerminateAccountResult.Success -> TerminateAccountAction.Success
                                is TerminateAccountResult.Failure -> TerminateAccountAction.Error(it.throwable)
                            } }
                    )
            }
        }.flowOn(Dispatchers.IO)
}
