package rbak.dtv.foundation.android.common

import rbak.dtv.foundation.android.models.enums.SettingsItemType

/**
 * Represents an item in the TV settings screens.
 *
 * @param type Kind of settings item.
 * @param url Optional URL.
 * @param label Optional label text for the setting.
 */
data class TvSettingsItem(val type: SettingsItemType, val url: String? = null, val label: String? = null)
