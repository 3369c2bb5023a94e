/*
 * Renders the feed by placing a RailsView inside a Box that carries the caller's modifier. It
 * holds no state of its own and passes the rails, favorites and callbacks straight through.
 */
package rbak.dtv.foundation.android.screens.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.views.shared.RailsView
import kotlinx.collections.immutable.ImmutableList
import unnamed.ProductModel
import unnamed.Rail


@Composable
fun FeedView(
    modifier: Modifier = Modifier,
    badgeSet: ImmutableList<Rail>,
    onAction: (Boolean) -> Unit,
    content: (String, String?, String?) -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onPromotion: (Boolean) -> Unit,
    onRailClick: (String) -> Unit,
    onCardClick: (Boolean) -> Unit,
    onMore: (ProductModel?) -> Unit,
    otherBadgeSet: ImmutableList<String>,
    onNavigate: (ProductModel) -> Unit,
    isVisible: Boolean
) {
    Box(
        modifier = modifier
    ) {
        // Parameters are renamed on the way in: badgeSet becomes rails, otherBadgeSet becomes
        // favorites, and isVisible switches favorites on. onRailClick handles both rail navigation
        // and top-bar item clicks.
        RailsView(
            rails = badgeSet,
            onNavigate = onRailClick,
            onPlay = content,
            favorites = otherBadgeSet,
            onToggleFavorite = onNavigate,
            isFavoritesEnabled = isVisible,
            onSeasonSelectorClick = onRefresh,
            onBackClick = onRetry,
            onTopBarItemClick = onRailClick,
            onHeaderVisibilityChange = onCardClick,
            onCarouselCardDisplayed = onMore
        )
    }
}
