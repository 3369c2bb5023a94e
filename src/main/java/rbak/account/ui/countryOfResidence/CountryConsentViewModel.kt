package rbak.account.ui.countryOfResidence

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rbak.platform.arch.StatefulViewModel
import unnamed.AccountManagerImpl
import unnamed.CountryConsent
import unnamed.CountryConsentData

internal class CountryConsentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val accountManager: AccountManagerImpl
) : StatefulViewModel<CountryConsentData>() {

    /**
     * Reads the navigation arguments, so this view model must belong to a CountryConsent
     * destination.
     */
    private val consent = savedStateHandle.toRoute<CountryConsent>()

    val countryCode: String = consent.countryCode

    val countryDisplayText: String = consent.countryDisplayText

    /**
     * Emits no values; only Confirm has an effect, which updates the country of residence, and any
     * other action gives an empty flow. flowOn moves that update off the main thread.
     */
    override suspend fun handleAction(action: Any): Flow<CountryConsentData> = flow<CountryConsentData> {
        if (action is CountryConsentAction.Confirm) {
            accountManager.updateCountryOfResidence(countryCode)
        }
    }.flowOn(Dispatchers.IO)
}
