/*
 * Feeds the manage-account screen by exposing the account manager's profile, metadata and login
 * flows and turning requests into account-manager calls. Metadata loads go through the base
 * class's action path to handleAction, which runs them on the IO dispatcher, while screen intents
 * arrive on an unbounded channel drained by a loop started at construction.
 */
package rbak.account.ui.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import rbak.platform.arch.StatefulViewModel

import unnamed.AccountManagerImpl
import unnamed.AsyncResult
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

    // Any action other than LoadUserMetadataAction fails the flow with IllegalStateException when
    // it is collected, not when this method is called.
    override suspend fun handleAction(action: Any): Flow<AsyncResult<ManageAccountState>> {
        return flow {
            when (action) {
                is LoadUserMetadataAction -> emitAll(accountManager.loadUserMetadata(action.language))
                else -> error("Unhandled action: $action")
            }
        }.flowOn(Dispatchers.IO)
    }

    /** The screen's intents, handled one after the other. */
    val intent = Channel<ManageAccountScreenIntent>(Channel.UNLIMITED)

    // Initializers run in textual order, so this block must stay below the intent channel, which
    // would otherwise still be null here; the loop handles one intent at a time and ends with
    // viewModelScope.
    init {
        viewModelScope.launch {
            for (screenIntent in intent) {
                when (screenIntent) {
                    ManageAccountScreenIntent.BackFromManageAccountScreen -> loadUserMetadata(Locale.getDefault().language)
                    // The switch shows the consent as it is, so a change asks for the other state.
                    is ManageAccountScreenIntent.MarketingConsentChange -> accountManager.toggleDirectMarketingConsent()
                }
            }
        }
    }

    fun loadUserMetadata(language: String) {
        emitAction(LoadUserMetadataAction(language))
    }
}
