package rbak.store.android.accountability.common.test

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import unnamed.AccountabilityConfig
import unnamed.AccountabilityRepository
import unnamed.AgeVerificationDataViewState
import unnamed.DeviceInfoProvider
import unnamed.UiState

class AccountabilityTestViewModel @Inject constructor(
  private val deviceInfoProvider: DeviceInfoProvider,
  private val accountabilityRepository: AccountabilityRepository,
) : ViewModel() {

  /**
   * Read once at construction, so it is fixed for this view model's lifetime.
   */
  val isAmazonDevice: Boolean = deviceInfoProvider.isAmazonDevice()

  val ageVerificationData: Flow<UiState<AgeVerificationDataViewState?>> = accountabilityRepository.ageVerificationData

  /**
   * Returns nothing. Results arrive through ageVerificationData.
   */
  fun refreshData(config: AccountabilityConfig) {
    accountabilityRepository.refresh(config)
  }
}
