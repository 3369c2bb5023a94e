/*
 * Holds the consent screen state for one country of residence, whose code and display text come
 * from the navigation route. Each public method wraps an action and passes it to emitAction from
 * StatefulViewModel. handleAction reads the current data and emits LoadingResult or SuccessResult
 * values built from it. The checkbox and Confirm actions do nothing while the state holds no data,
 * so Load has to produce data before they can have any effect.
 */
package rbak.account.ui.countryOfResidence

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.toRoute
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rbak.platform.arch.StatefulViewModel
import unnamed.AccountManagerImpl
import unnamed.CountryConsent
import unnamed.AsyncResult
import unnamed.ChangeState
import unnamed.CountryConsentData
import unnamed.LoadingResult
import unnamed.SuccessResult

@HiltViewModel
internal class CountryConsentViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val accountManager: AccountManagerImpl
) : StatefulViewModel<CountryConsentData>() {

    /**
     * The route is read once, at construction, and countryCode and countryDisplayText are copied
     * from it, so they stay fixed for the life of this view model.
     */
    private val consent = savedStateHandle.toRoute<CountryConsent>()

    val countryCode: String = consent.countryCode

    val countryDisplayText: String = consent.countryDisplayText

    /**
     * Load fetches the country's consent and policies; a change of a checkbox updates the shown
     * data; Confirm updates the country of residence with what is checked. flowOn moves the calls
     * off the main thread.
     */
    override suspend fun handleAction(action: Any): Flow<AsyncResult<CountryConsentData>> = flow {
        // This snapshot is taken once per action, and both Confirm results are built from it. The
        // state after the update therefore reflects the values at the moment Confirm was handled,
        // not state read again after the call returns.
        val current = getState().value.data()
        when (action) {
            is CountryConsentAction.Load -> {
                emit(LoadingResult(current))
                val consent = accountManager.countryOfResidenceConsent(countryCode)
                // If the manager returns null, both dmcInfo and policies become null. The later
                // checkbox actions then keep them null, because they copy through safe calls.
                emit(SuccessResult(CountryConsentData(ChangeState.Idle, consent?.dmcInfo, consent?.policiesRenderings), action))
            }
            is CountryConsentAction.DirectMarketingChanged -> if (current != null) {
                emit(SuccessResult(current.copy(dmcInfo = current.dmcInfo?.copy(checked = action.checked)), action))
            }
            is CountryConsentAction.PolicyChecked -> if (current != null) {
                // Only the policy whose position equals action.index changes. An out-of-range
                // index, for example 3 in a three-item list, leaves every policy as it was.
                val policies = current.policies?.mapIndexed { index, policy ->
                    if (index == action.index) policy.copy(checked = action.checked) else policy
                }
                emit(SuccessResult(current.copy(policies = policies), action))
            }
            is CountryConsentAction.Confirm -> if (current != null) {
                emit(SuccessResult(current.copy(changeState = ChangeState.InProgress), action))
                // The checked values from the snapshot are sent, and the returned ChangeState
                // replaces InProgress in the emitted data.
                val result = accountManager.updateCountryOfResidence(countryCode, current.dmcInfo, current.policies)
                emit(SuccessResult(current.copy(changeState = result), action))
            }
        }
    }.flowOn(Dispatchers.IO)

    fun load() = emitAction(CountryConsentAction.Load)

    fun onDirectMarketingChanged(checked: Boolean) = emitAction(CountryConsentAction.DirectMarketingChanged(checked))

    fun onPolicyChecked(index: Int, checked: Boolean) = emitAction(CountryConsentAction.PolicyChecked(index, checked))

    fun onAgreeClicked() = emitAction(CountryConsentAction.Confirm)
}
