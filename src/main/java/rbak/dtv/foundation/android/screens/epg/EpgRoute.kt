/*
 * Builds the EPG screen from two Hilt view models whose flows are collected with lifecycle
 * awareness, then chooses one of four outcomes: an error dialog with retry, the full EPG view, a
 * content-restricted view, or a spinner. Side effects run alongside the rendering: a guide load
 * when the route enters composition, toggling live updates on pause and resume, and prefetching
 * channel logos. A screen-view event is reported after whichever branch renders.
 */
package rbak.dtv.foundation.android.screens.epg

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.analytics.android.TrackScreenView
import com.dorrilix.analytics.models.Event

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.addTestTag
import rbak.dtv.foundation.android.extensions.analyticsScreenName
import rbak.dtv.foundation.android.extensions.channelSquareURL
import rbak.dtv.foundation.android.extensions.onKeyEventLeftUpOrBackOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.uiTestIdentifier
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.epg.common.EpgContentRestrictedView
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView

import unnamed.UiState
import unnamed.ProductModel
import coil3.SingletonImageLoader

/**
 * Main route composable for the EPG screen.
 *
 * Collects state from the EPG channels ViewModel and the live events ViewModel,
 * then delegates to [EpgView] for rendering. Triggers a fresh guide data fetch on launch.
 */
@Composable
fun EpgRoute(
    screenData: ScreenData,
    onChannelClick: (appId: String, deepLink: String?) -> Unit,
    onProgramFavorite: (ProductModel, Boolean) -> Unit,
    onBack: () -> Unit,
    openChannel: (channel: ProductModel) -> Unit
) {
    // Both view models are scoped to the current ViewModelStoreOwner, so recomposition reuses the
    // same instances and their state.
    val channelsViewModel = hiltViewModel<EpgChannelsViewModel>()
    val state by channelsViewModel.state.collectAsStateWithLifecycle()
    val isEpgV2Enabled by channelsViewModel.isEpgV2Enabled.collectAsStateWithLifecycle()
    val tabsVisible by channelsViewModel.tabsVisible.collectAsStateWithLifecycle()
    val selectedTab by channelsViewModel.selectedTab.collectAsStateWithLifecycle()
    val isContentRestrictionActive by channelsViewModel.isContentRestrictionActive.collectAsStateWithLifecycle()

    val liveEventsViewModel = hiltViewModel<EpgLiveEventsViewModel>()
    val liveEvents by liveEventsViewModel.liveEvents.collectAsStateWithLifecycle()
    val liveEventsUiState by liveEventsViewModel.uiState.collectAsStateWithLifecycle()
    // The focused channel index comes from the live events model, not the channels model, even
    // though it is passed to the same EpgView.
    val focusedChannelIndex by liveEventsViewModel.focusedIndex.collectAsStateWithLifecycle()

    // Keyed on Unit, this runs once each time the route enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(Unit) {
        channelsViewModel.loadFreshGuideData()
    }

    val context = LocalContext.current
    val isLowEndDevice = LocalLowEndDeviceState.current
    // Image loader whose memory cache is cleared on pause on low-end devices
    val imageLoader = SingletonImageLoader.get(context)
    
    // Pause/resume live updates when the screen is paused/resumed.
    // On low-end devices the image memory cache is also cleared on pause.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        // Stopping live updates on pause and restarting them on resume keeps the view model from
        // refreshing while the screen is not visible.
        channelsViewModel.setLiveUpdatesActive(false)
        if (isLowEndDevice) {
            // The memory cache is nullable, so the safe call does nothing when the loader has no
            // memory cache. Decoded logos must then be reloaded after resume.
            imageLoader.memoryCache?.clear()
        }
    }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        channelsViewModel.setLiveUpdatesActive(true)
    }

    // Logo size used when prefetching channel images
    val logoWidth = Size.common(190).dp.dpToInt()
    // The logo size is fixed at 190 by 86 common size units, converted from dp to whole pixels.
    // Each prefetch URL is built for this size.
    val logoHeight = Size.common(86).dp.dpToInt()

    // Extract channels for prefetch (only when Loaded or Refreshing)
    val channelsForPrefetch = (state as? UiState.Success)?.data?.channelsUiState
        ?: (state as? UiState.Loading)?.data?.channelsUiState
    
    // The effect restarts and cancels any running prefetch whenever a key changes. Keys are
    // compared with equals, so moving from Loading to Success with an equal channel list does not
    // prefetch again.
    LaunchedEffect(isEpgV2Enabled, channelsForPrefetch, isLowEndDevice) {
        // The isNullOrEmpty contract smart-casts channelsForPrefetch to non-null inside the block.
        // Low-end devices never prefetch.
        if (isEpgV2Enabled && !channelsForPrefetch.isNullOrEmpty() && !isLowEndDevice) {
            val imageUrls =
                channelsForPrefetch.mapNotNull { state ->
                    state.channel.channelImage?.channelSquareURL(context, logoWidth, logoHeight)
                }
            // Channels with no image, or whose URL resolves to null, are dropped by mapNotNull.
            // The list passed here can therefore be empty even when there are channels.
            channelsViewModel.prefetchImageUrls(imageUrls)
        }
    }

    // Handle error state before unwrapping content.
    when (state) {
        is UiState.Error -> {
            // Here the dialog is dismissible only while the navigation menu is not in the
            // OpenedVisible state.
            val appState = LocalAppState.current
            // Retry calls the same fresh load used on launch. The dialog stays until the state
            // leaves Error.
            CommonFullscreenDialogView(
                modifier = Modifier.onKeyEventLeftUpOrBackOpenNavMenuModifier(),
                isDismissible = appState.navMenuState != NavMenuState.OpenedVisible,
                title = stringResource(R.string.alert_error_title),
                message = stringResource(R.string.alert_message_generic_error),
                primaryButtonLabel = stringResource(R.string.alert_button_retry),
                onPrimaryClick = { channelsViewModel.loadFreshGuideData() },
            )
        }
        else -> {
            // For Loaded and Refreshing: use the state's EpgData, so existing data stays visible
            // during a background refresh instead of a full-screen spinner.
            val epgData = when (val currentState = state) {
                is UiState.Success -> currentState.data
                is UiState.Loading -> currentState.data
                else -> null
            }

            // Render loaded/refreshing state
            if (epgData != null && epgData.channelsUiState.isNotEmpty()) {
                // The EPG view appears only with non-empty channel data. A Loading state that
                // still carries data keeps the guide on screen during a refresh.
                EpgView(
                    modifier = Modifier.addTestTag(screenData.uiTestIdentifier()),
                    items = epgData.channelsUiState,
                    secondaryItems = liveEvents,
                    state = liveEventsUiState,
                    isLive = isEpgV2Enabled,
                    showHeader = tabsVisible,
                    tab = selectedTab,
                    index = focusedChannelIndex,
                    onItemClick = channelsViewModel::setTabsVisible,
                    onItemLongClick = channelsViewModel::setSelectedTab,
                    onHeaderClick = liveEventsViewModel::setSelectedDate,
                    onFocus = channelsViewModel::onDateSelected,
                    onEpgAction = channelsViewModel::onGlobalDateSelected,
                    onScrollEnd = channelsViewModel::onProgramScrolled,
                    onDismiss = channelsViewModel::setActiveChannel,
                    onEmptyAction = liveEventsViewModel::setFocusedIndex,
                    onProgramClick = { appId, deepLink ->
                        channelsViewModel.onChannelLaunching()
                        onChannelClick(appId, deepLink)
                    },
                    onRetryAction = { product -> onProgramFavorite(product, false) },
                    onLoad = { product -> onProgramFavorite(product, true) },
                    onSecondaryAction = onBack,
                    onRetry = openChannel
                )
            } else if (state is UiState.Success && isContentRestrictionActive) {
                // The restricted view needs a Success state with no channels and an active
                // restriction. The same empty list in Loading falls through to the spinner.
                val appState = LocalAppState.current
                EpgContentRestrictedView(
                    onClick = onBack,
                    modifier = Modifier.onKeyEventLeftUpOrBackOpenNavMenuModifier(),
                    shouldRequestFocus = appState.navMenuState != NavMenuState.OpenedVisible,
                )
            } else {
                // The spinner covers Loading without data, Success with no channels and no
                // restriction, and any other non-error state.
                CommonSpinnerView()
            }
        }
    }

    // The call sits outside the when, so the screen view is tracked in every branch, including the
    // error dialog.
    TrackScreenView(event = Event.ScreenViewedEvent(screenData.analyticsScreenName()))
}
