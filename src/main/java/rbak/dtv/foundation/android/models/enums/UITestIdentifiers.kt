package rbak.dtv.foundation.android.models.enums

/**
 * The test tags that UI tests find the screens and views by: [id] is the tag.
 */
sealed class UITestIdentifiers(val id: String) {
    data object AccountScreen : UITestIdentifiers("AccountScreen")
    data object DetailPageHeader : UITestIdentifiers("DetailPageHeader")
    data object DetailScreen : UITestIdentifiers("DetailScreen")
    data object DevSettingsScreen : UITestIdentifiers("DevSettingsScreen")
    data object ErrorPrompt : UITestIdentifiers("ErrorPrompt")
    data object FeaturedCarousel : UITestIdentifiers("FeaturedCarousel")
    data object InAppMessagingView : UITestIdentifiers("InAppMessagingView")
    data object LoadingScreen : UITestIdentifiers("LoadingScreen")
    data object LoadingViewLogo : UITestIdentifiers("LoadingViewLogo")
    data object RowTitle : UITestIdentifiers("RowTitle")
    data object SearchScreen : UITestIdentifiers("SearchScreen")
    data object SignInPrompt : UITestIdentifiers("SignInPrompt")
    data object TvNavBarCollapsed : UITestIdentifiers("TvNavBarCollapsed")
    data object TvNavBarExpanded : UITestIdentifiers("TvNavBarExpanded")
    data object TvNavBarHidden : UITestIdentifiers("TvNavBarHidden")
    data object TvNavBarSelectedTabText : UITestIdentifiers("TvNavBarSelectedTabText")

    /** A screen's tag taken from its analytics name. */
    data class Dynamic(val name: String) : UITestIdentifiers(name)

    /** A screen without an analytics name. */
    data object Unknown : UITestIdentifiers("Unknown")
}
