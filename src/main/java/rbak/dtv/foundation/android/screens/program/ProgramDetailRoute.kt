/*
 * Shows the detail screen for one program. It gets ProgramDetailViewModel from the current
 * ViewModelStoreOwner, collects its state and picks one of four views from the loaded data.
 * Loading starts from an effect keyed on the program id and the off-air flag, and the error
 * dialog's retry uses the same load. When data exists, the off-air view wins if the header has a
 * product, the player is enabled, the program is off air and it is not playable. Otherwise a
 * mobile full-screen view or the rail-based DetailView is shown inside NavigationView. Without
 * data, an error dialog or a spinner is shown.
 */
package rbak.dtv.foundation.android.screens.program

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.dorrilix.analytics.android.TrackScreenView
import com.dorrilix.analytics.models.Event

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.models.enums.ScreenName
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.screens.detail.DetailView
import rbak.dtv.foundation.android.views.shared.NavigationView
import rbak.theme.android.extensions.Value
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView

import unnamed.DeviceType
import unnamed.ErrorViewState
import unnamed.HeaderContent
import unnamed.LocalDeviceSizeClass
import unnamed.ProductModel
import unnamed.UiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.screens.main.MainViewTab

@Composable
fun ProgramDetailRoute(
    program: ProductModel,
    isPlayable: Boolean,
    onDetailClick: (String) -> Unit,
    actionHeaderContent: (String, String?, String?) -> Unit,
    onBackClick: () -> Unit,
    onProductClick: ((String) -> Boolean)? = null,
    onProductLongClick: () -> Unit,
    actionItems: ImmutableList<MainViewTab>,
    overflowItems: Int,
    selectedIndex: ImmutableList<SectionData>,
    onNavigationClick: (Int) -> Unit,
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current

    // Throws IllegalStateException when no owner is present in composition, because hiltViewModel
    // needs one to scope the view model.
    checkNotNull(viewModelStoreOwner) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val viewModel: ProgramDetailViewModel = hiltViewModel(
        viewModelStoreOwner = viewModelStoreOwner,
    )

    val state by viewModel.state.collectAsState()

    val isOffAir = rememberIsOffAir(
        start = program.startTime,
        end = program.endTime,
    )

    // Reload whenever the program or its off-air state changes
    LaunchedEffect(program.id, isOffAir) {
        viewModel.loadProgramDetail(program)
    }

    // Notify the view model each time the screen resumes
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onScreenResumed(program)
    }

    // Both Success and ErrorViewState supply data, so an error that still carries data renders
    // content instead of the error dialog. Loading and Initial give null and fall through to the
    // spinner.
    val data = when (val current = state) {
        is UiState.Success -> current.data
        is ErrorViewState -> current.data
        is UiState.Loading, UiState.Initial -> null
    }

    if (data != null) {

        val isMobile = LocalDeviceSizeClass.current.deviceType == DeviceType.MOBILE

        // Only the first rail is checked. If its content is not a HeaderContent, header is null,
        // even when a later rail holds one.
        val header = remember(data.programInfoHeader) {
            data.programInfoHeader
                .firstOrNull()
                ?.let { rail -> rail.content as? HeaderContent }
                ?.model
        }

        // With these arguments mobile yields false, so the off-air view below cannot be chosen on
        // a mobile device.
        val isPlayerEnabled = Value.instance.forDevice(
            mobile = false,
            tv = true,
            tablet = true,
        )

        // All four checks must hold. For example, on a tablet with a header product, isOffAir true
        // and isPlayable false, the result is header.product. Making isPlayable true gives null
        // and leads to the normal detail views.
        val offAirProductModel = if (
            header?.product != null &&
            isPlayerEnabled &&
            isOffAir &&
            !isPlayable
        ) header.product else null

        NavigationView(
            badges = actionItems,
            selectedTab = overflowItems,
            secondaryBadges = selectedIndex,
            expanded = false,
            onTabSelected = onNavigationClick,
        ) {
            // Null while the preference is still being read
            val isFullScreenDetail = if (isMobile && offAirProductModel == null) {
                // The preference is only read on mobile when no off-air view applies. Elsewhere it
                // is fixed to false, so DetailView is used without waiting for the preference.
                EpgProgramDetailPreferences.rememberIsFullScreenDetail()
            } else {
                false
            }

            if (offAirProductModel != null) {
                OffAirProgramDetailView(
                    program = offAirProductModel,
                    onBackClick = onProductLongClick,
                    modifier = Modifier.addTestTag(UITestIdentifiers.DetailScreen)
                )
            } else if (isFullScreenDetail == null) {
                CommonSpinnerView()
            } else if (header != null && isFullScreenDetail) {
                // This needs both a header and a true preference. A true preference with a null
                // header still falls back to DetailView.
                MobileEpgProgramDetailView(
                    header,
                    onDetailClick,
                    actionHeaderContent,
                    onProductLongClick,
                    Modifier.addTestTag(UITestIdentifiers.DetailScreen)
                )
            } else {
                // isLoading is fixed to false and onLoadMore does nothing, so this view shows the
                // header rails once with no paging.
                DetailView(
                    railsState = data.programInfoHeader.toImmutableList(),
                    isLoading = false,
                    onItemClick = onDetailClick,
                    onItemFocused = actionHeaderContent,
                    onLoadMore = {},
                    onBackPressed = onProductLongClick,
                    onRetry = onBackClick,
                    onItemLongClick = onProductClick,
                    modifier = Modifier.addTestTag(UITestIdentifiers.DetailScreen)
                )
            }
        }

        // This is emitted only on the data path, so the error and spinner states report no screen
        // view.
        TrackScreenView(
            event = Event.ScreenViewedEvent(ScreenName.DYNAMIC(program.title, program.id))
        )
    } else if (state is ErrorViewState) {
        // Retry calls loadProgramDetail directly, because the keyed effect would not rerun while
        // its keys are unchanged.
        CommonFullscreenDialogView(
            title = stringResource(R.string.alert_error_title),
            message = stringResource(R.string.alert_message_generic_error),
            primaryButtonLabel = stringResource(R.string.alert_button_retry),
            onPrimaryClick = { viewModel.loadProgramDetail(program) },
        )
    } else {
        CommonSpinnerView()
    }
}
