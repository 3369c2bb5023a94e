/*
 * Gives a test screen the device type and the repository's age-verification data, and asks the
 * repository to refresh under a test configuration. Both update methods build an
 * AccountabilityConfig that sets either testCase or playTestOption and pass it through
 * refreshData. Results come back through ageVerificationData, not as return values.
 */
package rbak.store.android.accountability.common.test

import androidx.lifecycle.ViewModel
import com.google.android.play.agesignals.AgeSignalsException
import java.util.Date
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import unnamed.AccountabilityConfig
import unnamed.AccountabilityRepository
import unnamed.AgeVerificationData
import unnamed.AgeVerificationException
import unnamed.DebugTestCase
import unnamed.DeviceInfoProvider
import unnamed.PlayAccountabilityTestOption
import unnamed.Status

class AccountabilityTestViewModel @Inject constructor(
  private val deviceInfoProvider: DeviceInfoProvider,
  private val accountabilityRepository: AccountabilityRepository,
) : ViewModel() {

  /**
   * Read once when the view model is built, so it stays fixed for this instance.
   */
  val isAmazonDevice: Boolean = deviceInfoProvider.isAmazonDevice()

  val ageVerificationData: Flow<AgeVerificationData> = accountabilityRepository.ageVerificationData

  fun refreshData(config: AccountabilityConfig) {
    accountabilityRepository.refresh(config)
  }

  /** Asks the Amazon Appstore's test provider for the answer of [debugTestCase]. */
  fun updateAgeVerificationData(debugTestCase: DebugTestCase) {
    refreshData(AccountabilityConfig(testCase = debugTestCase))
  }

  /** Has Google Play's fake manager answer the next request with these values, or fail with [exception]. */
  fun reset(
    status: Status,
    ageLower: Int?,
    ageUpper: Int?,
    installId: String?,
    mostRecentApprovalDate: Date?,
    exception: AgeVerificationException?,
  ) {
    // The app's exception becomes a Play AgeSignalsException with the same errorCode; a null
    // exception stays null.
    val option = PlayAccountabilityTestOption(
      status, ageLower, ageUpper, installId, mostRecentApprovalDate, exception?.let { AgeSignalsException(it.errorCode) },
    )
    refreshData(AccountabilityConfig(playTestOption = option))
  }
}
