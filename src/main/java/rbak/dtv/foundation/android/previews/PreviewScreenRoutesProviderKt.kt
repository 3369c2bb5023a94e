package rbak.dtv.foundation.android.previews

import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.foundation.android.models.shared.ScreenData

import unnamed.ScreenType

/**
 * Five entries, with Account first and the only one not shown in the menu. Home is the only default
 * entry. Each id equals its analyticsName. The result is a persistent list, unlike the list below.
 */
fun previewScreenDataList() = persistentListOf(
    ScreenData(
        id = "navigation_account",
        type = ScreenType.ACCOUNT,
        analyticsName = "navigation_account",
        titleFallback = null,
        iconKey = PreviewIconKeys.ACCOUNT,
        showMenuItem = false,
    ),
    ScreenData(
        id = "navigation_home",
        type = ScreenType.FEED,
        analyticsName = "navigation_home",
        titleFallback = null,
        iconKey= PreviewIconKeys.HOME,
        showMenuItem = true,
        isDefault = true,
    ),
    ScreenData(
        id = "navigation_events",
        type = ScreenType.FEED,
        analyticsName = "navigation_events",
        titleFallback = null,
        iconKey= PreviewIconKeys.EVENTS,
        showMenuItem = true,
    ),
    ScreenData(
        id = "navigation_epg",
        type = ScreenType.EPG,
        analyticsName = "navigation_epg",
        titleFallback = null,
        iconKey= PreviewIconKeys.CHANNELS,
        showMenuItem = true,
    ),
    ScreenData(
        id = "navigation_search",
        type = ScreenType.SEARCH,
        analyticsName = "navigation_search",
        titleFallback = null,
        iconKey = PreviewIconKeys.SEARCH,
        showMenuItem = true,
    )
)

/**
 * Ids reuse the PreviewIconKeys strings, analyticsName is always null and each entry has a
 * title. Two EPG entries share the id "ic_nav_epg" and differ only by title, so id alone
 * does not identify an entry here. Home is again the only default one. This returns a plain List.
 */
fun previewStvScreenDataList() = listOf(
    ScreenData(
        id = "navigation_account",
        type = ScreenType.ACCOUNT,
        analyticsName = "navigation_account",
        titleFallback = null,
        iconKey = PreviewIconKeys.ACCOUNT,
        showMenuItem = false,
    ),
    ScreenData(
        id = "ic_nav_home",
        type = ScreenType.FEED,
        analyticsName = null,
        titleFallback = "Startseite",
        iconKey = PreviewIconKeys.HOME,
        showMenuItem = true,
        isDefault = true,
    ),
    ScreenData(
        id = "ic_nav_events",
        type = ScreenType.FEED,
        analyticsName = null,
        titleFallback = "Sport",
        iconKey = PreviewIconKeys.EVENTS,
        showMenuItem = true,
    ),
    ScreenData(
        id = "ic_nav_epg",
        type = ScreenType.EPG,
        analyticsName = null,
        titleFallback = "Sendungen",
        iconKey = PreviewIconKeys.CHANNELS,
        showMenuItem = true,
    ),
    ScreenData(
        id = "ic_nav_epg",
        type = ScreenType.EPG,
        analyticsName = null,
        titleFallback = "TV Programm",
        iconKey = PreviewIconKeys.CHANNELS,
        showMenuItem = true,
    ),
    ScreenData(
        id = "ic_nav_search",
        type = ScreenType.SEARCH,
        analyticsName = null,
        titleFallback = "Suche",
        iconKey = PreviewIconKeys.SEARCH,
        showMenuItem = true,
    )
)
