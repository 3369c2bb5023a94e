/*
 * Turns a SignOutAction into two state updates: first SignOutInProgress, then whatever
 * accountManager.signOut() returns. The screens read changeState from these to show progress and
 * to finish.
 */
package rbak.account.ui.signout

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rbak.platform.arch.StatefulViewModel
import unnamed.AccountManager
import unnamed.SignOutAction
import unnamed.SignOutData
import unnamed.AsyncResult
import unnamed.SignOutInProgress
import unnamed.SuccessResult

@HiltViewModel
internal class SignOutViewModel @Inject constructor(
    private val accountManager: AccountManager,
) : StatefulViewModel<SignOutData>() {
    /**
     * Any action other than SignOutAction produces an empty flow.
     */
    override suspend fun handleAction(action: Any): Flow<AsyncResult<SignOutData>> =
        flow {
            when (action) {
                SignOutAction -> {
                    emit(SuccessResult(SignOutData(changeState = SignOutInProgress), action))
                    // flowOn puts this on Dispatchers.IO, so the sign-out call stays off the main
                    // thread; this emission waits until it returns.
                    emit(SuccessResult(SignOutData(changeState = accountManager.signOut()), action))
                }
            }
        }.flowOn(Dispatchers.IO)
}
