package rbak.dtv.foundation.android.screens.account.settings.shared

import rbak.dtv.foundation.android.models.enums.FeatureState
import kotlinx.collections.immutable.toPersistentList

/**
 * [OptionEnumSettingUiState] that is concerned only with the enable/disable states.
 */
class ToggleableSettingUiStateOption(onEnableUpdate: (Boolean) -> Unit) :
    OptionEnumSettingUiState<FeatureState>(
        onItemSelected = { state -> onEnableUpdate(state == FeatureState.ENABLED) },
        options = { FeatureState.entries.toPersistentList() },
    )
