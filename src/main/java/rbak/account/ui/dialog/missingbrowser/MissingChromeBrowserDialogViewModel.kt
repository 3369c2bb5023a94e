/*
 * Supplies the missing-browser dialog's FAQ link from the injected DmcTextLoader, reading dmcInfo
 * afresh on every access.
 */
package rbak.account.ui.dialog.missingbrowser

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import unnamed.DmcTextLoader

@HiltViewModel
class MissingChromeBrowserDialogViewModel @Inject constructor(
    private val accountManager: DmcTextLoader
) : ViewModel() {

    /**
     * This is null when dmcInfo is null or has no missingBrowserPolicyUrl.
     */
    val missingBrowserFaqUrl: String?
        get() = accountManager.dmcInfo?.missingBrowserPolicyUrl
}
