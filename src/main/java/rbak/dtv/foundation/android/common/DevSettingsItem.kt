/*
 * Holds one developer settings entry: its type and an optional label.
 */
package rbak.dtv.foundation.android.common

import rbak.dtv.foundation.android.models.enums.DevSettingsItemType

data class DevSettingsItem(
    val type: DevSettingsItemType,
    val label: String? = null
)
