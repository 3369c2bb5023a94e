package rbak.dtv.foundation.android.common

import javax.inject.Inject
import kotlinx.coroutines.flow.map
import unnamed.AccountabilityEnabledKey
import unnamed.AccountabilityRepository
import kotlinx.serialization.builtins.serializer
import unnamed.FeatureFlagRegistry
import unnamed.Status2
import androidx.lifecycle.ViewModel

class AccountabilityViewModel @Inject constructor(
    accountabilityRepository: AccountabilityRepository,
) : ViewModel() {
    /**
     * Read afresh from config on every access; throws if the stored value is not a Boolean.
     */
    val accountabilityEnabled: Boolean
        get() = FeatureFlagRegistry.provider.invoke()
            .getValue(AccountabilityEnabledKey, Boolean.serializer())

    val accountabilityTransactionState = accountabilityRepository.transactionState

    // Consent preferences are always shown when accountability is disabled
    val showConsentPreferences = accountabilityRepository.consentFlow.map {
        if (accountabilityEnabled) {
            // Hidden until consent status is initialized, and while the age is updated.
            it.status != Status2.Uninitialized && !it.isAgeUpdated
        } else
            true
    }
}
