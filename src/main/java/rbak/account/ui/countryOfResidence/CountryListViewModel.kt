package rbak.account.ui.countryOfResidence

import javax.inject.Inject
import unnamed.AccountManagerImpl
import androidx.lifecycle.ViewModel

/**
 * ViewModel for the country of residence list screen.
 */
class CountryListViewModel @Inject constructor(
    accountManager: AccountManagerImpl
) : ViewModel() {

    /**
     * The screen collects this with a null initial value until the first emission.
     */
    val userMetadata = accountManager.userMetadata
}
