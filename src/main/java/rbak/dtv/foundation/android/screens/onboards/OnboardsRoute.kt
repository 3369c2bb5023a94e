/*
 * Shows the onboards screen. It gets its view model through Hilt and collects its state while the
 * lifecycle is at least started. It asks the view model once to load, then shows a spinner, the
 * loaded page or a fallback page according to that state.
 */
package rbak.dtv.foundation.android.screens.onboards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import rbak.dtv.foundation.android.R
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.UiState

@Composable
fun OnboardsRoute(
    onClose: () -> Unit,
    onEvent: (String, String) -> Unit,
    onRetry: () -> Unit
) {
    val viewModel: OnboardsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsStateWithLifecycle()

    // Keyed on Unit, so the load is asked for once on entering composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadOnboardsUrl()
    }

    when (state) {
        is UiState.Loading, UiState.Initial -> {
            CommonSpinnerView()
        }
        is UiState.Success -> {
            // An explicit cast is needed because a delegated local property cannot be smart cast.
            val url = (state as UiState.Success<OnboardsData>).data.onboardsUrl
            // A successful state with a null url draws nothing, neither a spinner nor the fallback
            // page.
            if (url != null) {
                OnboardsView(
                    url = url,
                    onClose = onClose,
                    onEvent = onEvent,
                    onRetry = onRetry,
                )
            }
        }
        is UiState.Error -> {
            // On error the address comes from string resources, not from
            // OnboardsConfig.fallbackUrl.
            val fallbackUrl = stringResource(R.string.onboards_fallback_url)
            OnboardsView(
                url = fallbackUrl,
                onClose = onClose,
                onEvent = onEvent,
                onRetry = onRetry,
            )
        }
    }

}
