/*
 * Holds reusable composable lambdas for search container slots: three render nothing, and two draw
 * cross and search ButtonIcons with localized content descriptions.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R

internal val emptyContentLambda: @Composable () -> Unit = {}

internal val emptyAlternateContentLambda: @Composable () -> Unit = {}

/**
 * The ColumnScope receiver lets this fit slots that take column content.
 */
internal val emptyColumnContentLambda: @Composable ColumnScope.() -> Unit = {}

internal val cancelIconLambda: @Composable () -> Unit = @Composable {
    ButtonIcon(iconRes = R.drawable.ic_cross_player, contentDescription = stringResource(R.string.cancel))
}

internal val searchIconLambda: @Composable () -> Unit = @Composable {
    ButtonIcon(iconRes = R.drawable.ic_search, contentDescription = stringResource(R.string.navigation_search))
}
