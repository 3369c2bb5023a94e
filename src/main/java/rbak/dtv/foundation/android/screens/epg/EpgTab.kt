/*
 * Lists the guide's two tabs, each tied to its title string resource.
 */
package rbak.dtv.foundation.android.screens.epg

import androidx.annotation.StringRes
import rbak.dtv.foundation.android.R

enum class EpgTab(@StringRes val titleKey: Int) {
    CHANNELS(R.string.navigation_section_channels),
    LIVE_EVENTS(R.string.landing_page_title_events),
}
