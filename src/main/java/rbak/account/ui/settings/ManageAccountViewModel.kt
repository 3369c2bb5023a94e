package rbak.account.ui.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import rbak.platform.arch.StatefulViewModel

import unnamed.AccountManagerImpl
import unnamed.LoadUserMetadataAction
import unnamed.ManageAccountState

@HiltViewModel
internal class ManageAccountViewModel
@Inject
constructor(
    val accountManager: AccountManagerImpl,
) : StatefulViewModel<ManageAccountState>() {

    val userProfile = accountManager.profile

    val userMetadata = accountManager.userMetadata

    val isLoggedIn = accountManager.isLoggedIn

    // Only LoadUserMetadataAction is handled, and any other action throws inside the flow. The
    // load runs on Dispatchers.IO.
    override suspend fun handleAction(action: Any): Flow<Any> {
        return flow {
            when (action) {
                is LoadUserMetadataAction -> emitAll(accountManager.loadUserMetadata(action.language))
                else -> error("Unhandled action: $action")
            }
        }.flowOn(Dispatchers.IO)
    }

    // The load goes through emitAction, so handleAction processes it.
    fun loadUserMetadata(language: String) {
        emitAction(LoadUserMetadataAction(language))
    }
}
