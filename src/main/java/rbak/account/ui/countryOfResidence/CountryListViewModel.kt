package rbak.account.ui.countryOfResidence

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import unnamed.AccountManagerImpl
import androidx.lifecycle.ViewModel

/**
 * ViewModel for the country of residence list screen.
 */
@HiltViewModel
class CountryListViewModel @Inject constructor(
    accountManager: AccountManagerImpl
) : ViewModel() {

    /**
     * The screen collects this with a null initial value until the first emission.
     */
    val userMetadata = accountManager.userMetadata
}
