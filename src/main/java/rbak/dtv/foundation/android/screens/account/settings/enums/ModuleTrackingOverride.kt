/*
 * A three-way override for module tracking: REMOTE stands for having no FeatureState, and ENABLED
 * and DISABLED map one-to-one onto FeatureState, converted in both directions by toFeatureState
 * and from.
 */
package rbak.dtv.foundation.android.screens.account.settings.enums

import rbak.dtv.foundation.android.models.enums.FeatureState

enum class ModuleTrackingOverride {
    REMOTE,
    ENABLED,
    DISABLED;

    fun toFeatureState(): FeatureState? = when (this) {
        REMOTE -> null
        ENABLED -> FeatureState.ENABLED
        DISABLED -> FeatureState.DISABLED
    }

    companion object {

        // Helper to get the enum from a known value
        fun from(state: FeatureState?): ModuleTrackingOverride {
            // A null state gives REMOTE, so converting an entry to FeatureState and back returns
            // the same entry.
            return when (state) {
                null -> REMOTE
                FeatureState.ENABLED -> ENABLED
                FeatureState.DISABLED -> DISABLED
            }
        }
    }
}
