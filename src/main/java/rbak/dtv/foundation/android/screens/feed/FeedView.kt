package rbak.dtv.foundation.android.screens.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.views.shared.RailsView

import unnamed.BadgeSet

/**
 * Wraps RailsView in a Box. The caller's modifier goes only to the Box, and every other argument
 * is forwarded to RailsView unchanged.
 */
@Composable
fun FeedView(
    modifier: Modifier = Modifier,
    badgeSet: BadgeSet,
    onAction: (action: Any?) -> Unit,
    content: @Composable (PaddingValues) -> Unit,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onPromotion: (item: Any?) -> Unit,
    onRailClick: (item: Any?) -> Unit,
    onCardClick: (item: Any?) -> Unit,
    onMore: (item: Any?) -> Unit,
    otherBadgeSet: BadgeSet,
    onNavigate: (action: Any?) -> Unit,
    isVisible: Boolean
) {
    Box(
        modifier = modifier
    ) {
        // No modifier is passed here, so the caller's modifier affects only the enclosing Box.
        RailsView(
            badgeSet = badgeSet,
            onAction = onAction,
            content = content,
            onRefresh = onRefresh,
            onRetry = onRetry,
            onPromotion = onPromotion,
            onRailClick = onRailClick,
            onCardClick = onCardClick,
            onMore = onMore,
            otherBadgeSet = otherBadgeSet,
            onNavigate = onNavigate,
            isVisible = isVisible
        )
    }
}
