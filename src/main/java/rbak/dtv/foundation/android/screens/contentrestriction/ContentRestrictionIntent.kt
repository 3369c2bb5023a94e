/*
 * Actions for the content restriction view model: load, toggle enablement, pick a band, clear the
 * PIN-setup flag, or save after a PIN check.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import unnamed.BandKey

sealed class ContentRestrictionIntent {
    data object LoadData : ContentRestrictionIntent()
    data class ToggleEnabled(val enabled: Boolean) : ContentRestrictionIntent()
    data class SelectBand(val bandKey: BandKey) : ContentRestrictionIntent()
    data object ConsumeNeedsPinSetup : ContentRestrictionIntent()
    data object SaveWithPinCheck : ContentRestrictionIntent()
}
