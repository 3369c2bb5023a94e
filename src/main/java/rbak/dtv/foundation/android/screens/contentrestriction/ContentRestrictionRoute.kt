/*
 * Collects the view model's state and starts a data load once. Depending on the state, it shows a
 * spinner, shows the restriction view, or navigates back. Toggle, band selection and save actions
 * go to the view model, while PIN change, band list and back clicks go to the caller. A second
 * effect restarts on every new state and reacts only to success data.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.PasswordFlowResult
import unnamed.ErrorViewState
import unnamed.UiState

@Composable
internal fun ContentRestrictionRoute(
    model: ContentRestrictionViewModel,
    onClickPinChange: () -> Unit,
    onClickBandList: () -> Unit,
    onNavigateToPin: () -> Unit,
    onClickBack: () -> Unit
) {
    val state by model.state.collectAsState()

    // Keyed on Unit, so loading runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) {
        model.loadData()
    }

    // Leaves the screen once the change state says so, otherwise opens the PIN setup when required.
    LaunchedEffect(state) {
        val successData = (state as? UiState.Success<ContentRestrictionData>)?.data
        if (successData != null) {
            // Checked first, so a finished save leaves the screen even when PIN setup is also
            // flagged.
            if (successData.changeState == PasswordFlowResult) {
                onClickBack()
            } else if (successData.needsPinSetup) {
                model.onConsumeNeedsPinSetup()
                onNavigateToPin()
            }
        }
    }

    when (state) {
        UiState.Initial,
        is UiState.Loading -> CommonSpinnerView()
        is UiState.Success<*> -> ContentRestrictionView(
            (state as UiState.Success<ContentRestrictionData>).data,
            { model.onToggleEnabled(it) },
            { model.onSelectBand(it) },
            { model.onSaveWithPinCheck() },
            onClickPinChange,
            onClickBandList,
            onClickBack,
        )
        is ErrorViewState -> onClickBack()
    }
}
