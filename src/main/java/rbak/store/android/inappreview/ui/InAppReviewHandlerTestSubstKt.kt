/*
 * Resolves the review view model from the current store owner, collects its prompt flag in a
 * lifecycle-aware way, and starts the review flow on the host Activity whenever the flag turns
 * true.
 */
package rbak.store.android.inappreview.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/**
 * Listens for [InAppReviewViewModel.shouldShowPrompt] and triggers the in-app review flow.
 */
@Composable
fun InAppReviewHandler() {
  val currentViewModelStoreOwner = LocalViewModelStoreOwner.current

  if (currentViewModelStoreOwner == null) {
    error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  }

  val viewModel: InAppReviewViewModel = hiltViewModel(currentViewModelStoreOwner)

  // Throws ClassCastException if the composition's context is not an Activity.
  val context: Activity = LocalContext.current as Activity
  val shouldShowPrompt = viewModel.shouldShowPrompt.collectAsStateWithLifecycle()

  // Keyed on the flag, so the block reruns only when the flag changes; a change to false reruns it
  // without effect.
  LaunchedEffect(
    key1 = shouldShowPrompt.value,
    block = {
      if (shouldShowPrompt.value) {
        viewModel.requestReviewFlow(activity = context)
      }
    },
  )
}
