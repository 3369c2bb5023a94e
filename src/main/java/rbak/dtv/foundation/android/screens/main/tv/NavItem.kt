/*
 * Pairs a main view tab with its menu position and source index.
 */
package rbak.dtv.foundation.android.screens.main.tv

import rbak.dtv.foundation.android.screens.main.MainViewTab

internal data class NavItem(val mainViewTab: MainViewTab, val position: Int, val sourceIndex: Int)
