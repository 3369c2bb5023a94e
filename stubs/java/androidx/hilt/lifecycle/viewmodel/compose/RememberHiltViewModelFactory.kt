// Stand-in for androidx.hilt's `rememberHiltViewModelFactory`, which the served hilt-lifecycle-viewmodel-compose
// 1.3.0 does not publish (its factory function there is internal). It hands on to the served HiltViewModelFactory,
// as that library's own hiltViewModel() does.
package androidx.hilt.lifecycle.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** The Hilt view-model factory of [viewModelStoreOwner], or null when the owner has no default factory. */
@Composable
fun rememberHiltViewModelFactory(viewModelStoreOwner: ViewModelStoreOwner): ViewModelProvider.Factory? {
    val context = LocalContext.current
    return remember(viewModelStoreOwner, context) {
        (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.let {
            HiltViewModelFactory(context, it.defaultViewModelProviderFactory)
        }
    }
}
