/*
 * Screen state that pairs the edited toggle and band with their saved values; its getters work out
 * save, change and read-only status.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import unnamed.BandKey
import unnamed.ChangeState
import unnamed.IdleChangeState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.AgeBand

data class ContentRestrictionData(
    val changeState: ChangeState = IdleChangeState,
    val ageBands: ImmutableList<AgeBand> = persistentListOf(),
    val enabled: Boolean = false,
    val selectedBandKey: BandKey? = null,
    val savedEnabled: Boolean = false,
    val savedBandKey: BandKey? = null,
    val learnMoreUrl: String? = null,
    val needsPinSetup: Boolean = false,
    val isAgeRestricted: Boolean = false,
) {
    /**
     * Saving needs a band only when restriction is enabled.
     */
    val enableSave: Boolean
        get() = !enabled || selectedBandKey != null

    /**
     * A band change counts only while enabled: for example, saved disabled with key A, now
     * disabled with key B, gives false.
     */
    val hasChanges: Boolean
        get() = enabled != savedEnabled ||
            (enabled && selectedBandKey != savedBandKey)

    val isAvailableInRegion: Boolean
        get() = ageBands.isNotEmpty()

    /**
     * An empty band list or age restriction makes the screen read-only.
     */
    val isReadOnly: Boolean
        get() = isAgeRestricted || !isAvailableInRegion
}
