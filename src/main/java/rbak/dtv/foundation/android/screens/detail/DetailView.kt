/*
 * Shows a detail screen as a list of rails by wrapping RailsView in a Box and fixing its top bar
 * type to DETAIL. Every other argument comes straight from the caller and is passed by position,
 * so the argument order must match RailsView's parameter order.
 */
package rbak.dtv.foundation.android.screens.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.dtv.foundation.android.views.shared.RailsView
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.ProductModel
import unnamed.Rail

/**
 * Because modifier comes first and has a default, callers that leave it out must name every
 * required argument that follows it.
 */
@Composable
fun DetailView(
    modifier        : Modifier = Modifier,
    railsState      : ImmutableList<Rail>,
    isLoading       : Boolean,
    onItemClick     : (String) -> Unit,
    onItemFocused   : (String, String?, String?) -> Unit,
    onLoadMore      : (ProductModel) -> Unit,
    onBackPressed   : () -> Unit,
    onRetry         : () -> Unit,
    onItemLongClick : ((String) -> Boolean)? = null,
    headerState     : ImmutableList<String> = persistentListOf(),
    restoreFocus    : Boolean = false,
    header          : ((String, String) -> Unit)? = null,
) {
    // The caller's modifier sizes and places only this wrapping Box. RailsView is not given a
    // modifier here.
    Box(modifier = modifier) {
        // The item click handler is passed twice; the two trailing optional slots keep their defaults.
        RailsView(
            railsState,
            TopBarType.DETAIL,
            isLoading,
            onItemClick,
            onItemFocused,
            headerState,
            onLoadMore,
            restoreFocus,
            onBackPressed,
            onRetry,
            onItemClick,
            onItemLongClick,
            headerExtraContent = header,
        )
    }
}
