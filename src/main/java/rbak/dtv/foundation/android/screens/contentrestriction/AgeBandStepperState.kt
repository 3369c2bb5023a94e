/*
 * Holds the bands, chosen key and flags that decide whether the age band stepper takes input.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import unnamed.BandKey
import kotlinx.collections.immutable.ImmutableList
import unnamed.AgeBand

data class AgeBandStepperState(
    val bands: ImmutableList<AgeBand>,
    val selectedBandKey: BandKey? = null,
    val enabled: Boolean = false,
    val isAgeRestricted: Boolean = false,
) {
    /**
     * Age restriction overrides enabled.
     */
    val isInteractive: Boolean
        get() = enabled && !isAgeRestricted
}
