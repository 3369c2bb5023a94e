package rbak.dtv.foundation.android.screens.account.settings.shared

import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.y22

/**
 * [OptionEnumSettingUiState] that is concerned only with the enable/disable states.
 */
class ToggleableSettingUiStateOption(onEnableUpdate: (Boolean) -> Unit) :
    OptionEnumSettingUiState<FeatureState>(
        onItemSelected = { state -> onEnableUpdate(state == FeatureState.ENABLED) },
        allValues = { y22.t(FeatureState.entries) },
    )
