/*
 * Holds one navigation tab: its id, its label and icon view, its default-selection and menu flags,
 * and its source screen data.
 */
package rbak.dtv.foundation.android.screens.main

import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.views.shared.NavIconView

data class MainViewTab(
    val id: String,
    val screenName: String,
    val selectedByDefault: Boolean,
    val showClosedMenu: Boolean,
    val navIconView: NavIconView,
    val screenData: ScreenData
)
