/*
 * Consent contract: configure takes the OneTrust model data, SDK start-up is checked per
 * initializer class name, StateFlows expose consent state and whether the banner was shown, and
 * consent screens need a FragmentActivity.
 */
package rbak.dtv.foundation.android.interfaces

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.StateFlow
import unnamed.ConsentCategory
import unnamed.ConsentState
import unnamed.OneTrustModelData

interface ConsentInterface {
    val consentStateFlow: StateFlow<ConsentState>
    val consentBannerShown: StateFlow<Boolean>

    fun isConsentGrantedFor(category: ConsentCategory): Boolean
    fun isSdkInitialized(initializerClassName: String): Boolean
    fun configure(oneTrustModel: OneTrustModelData?)
    fun initSdksOnly()
    fun showConsentIfNeeded(activity: FragmentActivity)
    fun showConsentPreferences(activity: FragmentActivity)
}
