/*
 * Each action produces a flow of exactly one result. The action is passed straight to the loader's
 * changePassword, which runs on the IO dispatcher.
 */
package rbak.account.ui.changepassword

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import rbak.platform.arch.StatefulViewModel
import unnamed.AsyncResult

import unnamed.ChangePasswordUiState
import unnamed.DmcTextLoader

internal class ChangePasswordViewModel @Inject constructor(
    private val accountManager: DmcTextLoader
) : StatefulViewModel<ChangePasswordUiState>() {

    override suspend fun handleAction(action: Any): Flow<AsyncResult<ChangePasswordUiState>> = flow {
        // The action is forwarded untyped and unchecked, so any value sent to the view model
        // reaches the loader.
        emit(accountManager.changePassword(action))
    }.flowOn(Dispatchers.IO)

}
