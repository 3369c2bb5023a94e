package unnamed

/*
 * The key holders of the view models whose map keys HiltViewModelFactoryImpl names by a literal class name (what
 * Dagger generates as a view model's *_LazyMapKey class): reading [marker] keeps the holder, and with it the key,
 * next to the map entry. They hold nothing else.
 */

object AccountHeaderMarker {
    @JvmField
    var marker: Int = 0
}

object AccountabilityTestMarker {
    @JvmField
    var marker: Int = 0
}

open class MissingFieldHelper {
    companion object {
        @JvmField
        var marker: Int = 0
    }
}

object ChangePasswordMarker {
    @JvmField
    var marker: Int = 0
}

object ChromecastMarker {
    @JvmField
    var marker: Int = 0
}

object ConfigPropertiesMarker {
    @JvmField
    var marker: Int = 0
}

object CountryConsentMarker {
    @JvmField
    var marker: Int = 0
}

object CountryListMarker {
    @JvmField
    var marker: Int = 0
}

object EaseLiveMarker {
    @JvmField
    var marker: Int = 0
}

object InAppPurchaseMarker {
    @JvmField
    var marker: Int = 0
}

object InAppReviewMarker {
    @JvmField
    var marker: Int = 0
}

object InAppUpdatesMarker {
    @JvmField
    var marker: Int = 0
}

object LeaderBoardMarker {
    @JvmField
    var marker: Int = 0
}

object MissingBrowserMarker {
    @JvmField
    var marker: Int = 0
}

object MobileAuthenticateMarker {
    @JvmField
    var marker: Int = 0
}

object MolGameMarker {
    @JvmField
    var marker: Int = 0
}

object PlayerCornerBugMarker {
    @JvmField
    var marker: Int = 0
}

object PlayerMarker {
    @JvmField
    var marker: Int = 0
}

object ProductDetailMarker {
    @JvmField
    var marker: Int = 0
}

object ScoreCardMarker {
    @JvmField
    var marker: Int = 0
}

object SignOutMarker {
    @JvmField
    var marker: Int = 0
}

object SplashMarker {
    @JvmField
    var marker: Int = 0
}

object TvInAppPurchaseMarker {
    @JvmField
    var marker: Int = 0
}

object TvProductListHostMarker {
    @JvmField
    var marker: Int = 0
}

object TvShowOnlyInAppPurchaseMarker {
    @JvmField
    var marker: Int = 0
}

object WebViewMarker {
    @JvmField
    var marker: Int = 0
}
