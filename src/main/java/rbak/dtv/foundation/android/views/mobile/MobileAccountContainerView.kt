/*
 * Lays out a full-screen account page on mobile: a top bar with the account title and a back
 * action sits above a scrolling list that holds the caller's content. The back handler is passed
 * straight to the top bar, and the content lambda is placed once inside the list.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource

import rbak.dtv.foundation.android.R
import rbak.theme.android.themes.Theme

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileAccountContainerView(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // The pinned scroll behavior is created here so its nested scroll connection can be attached
    // to the list below.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()

    // The column fills the available size and stacks top bar and list from the top-start corner.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Top
        MobileTopBarView(
            backgroundColor = Theme.colors.dark4,
            content = TopBarContent.DetailedTopBarContent(
                title = stringResource(R.string.navigation_account),
                isTitleAlwaysVisible = true,
                onClickBack = onBackClick,
            ),
        )
        // Content
        LazyColumn(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        ) {
            // All caller content goes into one lazy item, so the list measures and composes it as
            // a single block rather than row by row.
            item {
                content()
            }
        }
    }
}
