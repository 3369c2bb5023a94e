package rbak.dtv.foundation.android.screens.contentrestriction

import unnamed.BandKey
import unnamed.dl8

data class AgeBandStepperState(
    val bands: dl8<AgeBand>,
    val selectedBandKey: BandKey? = null,
    val enabled: Boolean = false,
    val isAgeRestricted: Boolean = false,
) {
    /**
     * Age restriction blocks interaction even when enabled is true.
     */
    val isInteractive: Boolean
        get() = enabled && !isAgeRestricted
}
