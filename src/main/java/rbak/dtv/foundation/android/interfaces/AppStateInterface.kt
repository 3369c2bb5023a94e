package rbak.dtv.foundation.android.interfaces

import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import rbak.dtv.foundation.android.managers.InAppMessageState
import unnamed.AgeVerificationData

/**
 * Central state interface exposing app-wide state used by various components.
 */
interface AppStateInterface {
    /**
     * This is read-only here, so callers change it through setScrollToTop.
     */
    val scrollToTop: Boolean
    fun setScrollToTop(scrollToTop: Boolean)
    fun transitionNavMenuState(isHeaderVisible: Boolean, showClosedMenu: Boolean)
    fun isOffline(): StateFlow<Boolean>
    val inAppMessageState: StateFlow<InAppMessageState>
    /**
     * This is read-only here, so it is written through setNavMenuState or transitionNavMenuState.
     */
    val navMenuState: NavMenuState
    fun setNavMenuState(state: NavMenuState)
    fun setPushNotificationEnabled(enabled: Boolean)
    val hasLoadingFinished: Boolean
    fun onLoadingScreenFinished()

    val ageVerificationData: Flow<AgeVerificationData>

    /**
     * Whether the signed-in account is a TV tuner test account. The app's data marks no account
     * as one, so this is false unless an implementation knows better.
     */
    fun isOnTvTunerTestAccount(): Boolean = false

    /** Whether this is a debug build; false unless an implementation knows the build type. */
    fun isDebugBuildType(): Boolean = false
}
