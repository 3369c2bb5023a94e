package rbak.dtv.foundation.android.core

import rbak.dtv.foundation.android.screens.main.MainViewTab

/** The index of the tab that is selected by default, or null when no tab is. */
fun default(mainViewTabs: List<MainViewTab>): Int? =
    mainViewTabs.indexOfFirst { it.selectedByDefault }.takeIf { it >= 0 }
