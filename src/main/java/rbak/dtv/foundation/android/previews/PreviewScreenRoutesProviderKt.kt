package rbak.dtv.foundation.android.previews

import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.foundation.android.models.shared.ScreenData

import unnamed.ScreenType

/**
 * Five entries, with Account first and the only one not marked favorite. Home is the only active
 * entry, and none appear in the drawer. Each route equals its analyticsName. Every onClick does
 * nothing. The result is a persistent list, unlike the list below.
 */
fun previewScreenDataList() = persistentListOf(
    ScreenData(
        route = "navigation_account",
        type = ScreenType.ACCOUNT,
        analyticsName = "navigation_account",
        title = null,
        iconKey = PreviewIconKeys.ACCOUNT,
        isFavorite = false,
        showInDrawer = false,
        onClick = { }
    ),
    ScreenData(
        route = "navigation_home",
        type = ScreenType.FEED,
        analyticsName = "navigation_home",
        title = null,
        iconKey= PreviewIconKeys.HOME,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
        isActive = true,
    ),
    ScreenData(
        route = "navigation_events",
        type = ScreenType.FEED,
        analyticsName = "navigation_events",
        title = null,
        iconKey= PreviewIconKeys.EVENTS,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
    ),
    ScreenData(
        route = "navigation_epg",
        type = ScreenType.EPG,
        analyticsName = "navigation_epg",
        title = null,
        iconKey= PreviewIconKeys.CHANNELS,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
    ),
    ScreenData(
        route = "navigation_search",
        type = ScreenType.SEARCH,
        analyticsName = "navigation_search",
        title = null,
        iconKey = PreviewIconKeys.SEARCH,
        isFavorite = true,
        showInDrawer = false,
        onClick = { }
    )
)

/**
 * Routes reuse the PreviewIconKeys strings, analyticsName is always null and each entry has a
 * title. Two EPG entries share the route "ic_nav_epg" and differ only by title, so route alone
 * does not identify an entry here. Home is again the only active one. This returns a plain List.
 */
fun previewStvScreenDataList() = listOf(
    ScreenData(
        route = "navigation_account",
        type = ScreenType.ACCOUNT,
        analyticsName = "navigation_account",
        title = null,
        iconKey = PreviewIconKeys.ACCOUNT,
        isFavorite = false,
        showInDrawer = false,
        onClick = { }
    ),
    ScreenData(
        route = "ic_nav_home",
        type = ScreenType.FEED,
        analyticsName = null,
        title = "Startseite",
        iconKey = PreviewIconKeys.HOME,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
        isActive = true,
    ),
    ScreenData(
        route = "ic_nav_events",
        type = ScreenType.FEED,
        analyticsName = null,
        title = "Sport",
        iconKey = PreviewIconKeys.EVENTS,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
    ),
    ScreenData(
        route = "ic_nav_epg",
        type = ScreenType.EPG,
        analyticsName = null,
        title = "Sendungen",
        iconKey = PreviewIconKeys.CHANNELS,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
    ),
    ScreenData(
        route = "ic_nav_epg",
        type = ScreenType.EPG,
        analyticsName = null,
        title = "TV Programm",
        iconKey = PreviewIconKeys.CHANNELS,
        isFavorite = true,
        showInDrawer = false,
        onClick = { },
    ),
    ScreenData(
        route = "ic_nav_search",
        type = ScreenType.SEARCH,
        analyticsName = null,
        title = "Suche",
        iconKey = PreviewIconKeys.SEARCH,
        isFavorite = true,
        showInDrawer = false,
        onClick = { }
    )
)
