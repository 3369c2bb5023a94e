/*
 * Builds a full-screen column with a top bar for back navigation and, below it, caller-supplied
 * content inside a lazy list. The bar title always comes from the navigation_account string
 * resource, whatever content is shown.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme

@Composable
fun MobileDeveloperSettingsContainerView(modifier: Modifier = Modifier, onBackClicked: () -> Unit, content: @Composable () -> Unit) {
    // fillMaxSize is chained onto the caller's modifier, so the column fills its parent even when
    // a custom modifier is passed.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        MobileTopBarView(
            backgroundColor = Theme.colors.dark4,
            content = TopBarContent.DetailedTopBarContent(
                title = stringResource(R.string.navigation_account),
                isTitleAlwaysVisible = true,
                onClickBack = onBackClicked
            )
        )

        LazyColumn {
            // The whole content sits in one lazy item, so it is composed as a single block rather
            // than as separate lazy entries.
            item {
                content()
            }
        }
    }
}
