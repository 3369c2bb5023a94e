package rbak.dtv.foundation.android.interfaces

import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import unnamed.bg4
import unnamed.u1b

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
    fun isOffline(): u1b
    val inAppMessageState: u1b
    /**
     * This is read-only here, so it is written through setNavMenuState or transitionNavMenuState.
     */
    val navMenuState: NavMenuState
    fun setNavMenuState(state: NavMenuState)
    fun setPushNotificationEnabled(enabled: Boolean)
    val hasLoadingFinished: Boolean
    fun onLoadingScreenFinished()

    val ageVerificationData: bg4
}
