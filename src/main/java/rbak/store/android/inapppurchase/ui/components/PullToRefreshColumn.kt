/*
 * Wraps caller content in a vertically scrolling column inside a Material 3 pull-to-refresh
 * container. A pull launches a coroutine that sets a local refreshing flag and awaits the view
 * model's purchase and entitlement refresh. It then clears the flag, which drives the indicator.
 * The view model is resolved through Hilt from whatever ViewModelStoreOwner the composition
 * provides.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.launch
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshColumn(
    content: @Composable (ColumnScope.() -> Unit)
) {
    val coroutineScope = rememberCoroutineScope()
    // Throws IllegalStateException with the given message when no owner is present in the
    // composition, instead of passing null to Hilt.
    val viewModel = hiltViewModel<InAppPurchaseViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    )
    val pullToRefreshState = rememberPullToRefreshState()
    // The flag lives only in this composition through remember, so a new composition starts out
    // not refreshing.
    var isRefreshing by remember { mutableStateOf(false) }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            coroutineScope.launch {
                isRefreshing = true
                // The refresh suspends; the indicator clears when it returns.
                viewModel.refreshPurchasesAndEntitlements()
                isRefreshing = false
            }
        },
        state = pullToRefreshState,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .height(IntrinsicSize.Max),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = content
            )
        }
    )
}
