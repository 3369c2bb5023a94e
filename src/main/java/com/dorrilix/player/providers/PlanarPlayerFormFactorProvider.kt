/*
 * Chooses and builds the player layout for the current device and supplies the video surface that
 * those layouts host. PlaybackLayout sends TV devices straight to the TV view. On mobile, it gets
 * the player controller from a Hilt view model and wraps the controller's surface and overlay as
 * movable content. It then passes these, along with the saved size and position states and an
 * accessibility-wrapped modifier, to the landscape or portrait view. PlaybackSurface reads the
 * video aspect ratio from the same view model type and reports the measured surface size back to
 * its caller.
 */
package com.dorrilix.player.providers

import android.graphics.Rect
import android.util.Size
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_SURFACE_VIEW
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import com.dorrilix.player.R
import com.dorrilix.player.interfaces.PlayerControllerInterface
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.mobile.MobileLandscapePlayerView
import com.dorrilix.player.views.mobile.MobilePortraitPlayerView
import com.dorrilix.player.views.tv.TvPlayerView
import rbak.platform.extensions.getDeviceOrientation
import unnamed.DeviceInfo
import unnamed.DeviceOrientation
import unnamed.DeviceType
import unnamed.LayoutState
import unnamed.PlaybackStatus
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.PortraitCallbacks
import unnamed.PortraitOptions
import unnamed.SizeState
import unnamed.ThemeMode
import unnamed.VideoSize
import kotlinx.collections.immutable.ImmutableList

/**
 * Holds no mutable state of its own; the only instance data is the injected DeviceInfo, which
 * decides the TV-versus-mobile branch and the surface type, so all other state lives in
 * composition or in the view model.
 */
class PlanarPlayerFormFactorProvider(private val dependencies: DeviceInfo) : PlayerFormFactorProviderInterface {

    /**
     * Root composable for playback, dispatching to device- and orientation-specific layouts.
     *
     * - For TV, dispatches directly to the TV player view.
     * - For mobile, renders the landscape or portrait player layout based on the device orientation.
     * - Uses the player ViewModel to obtain the shared PlayerController instance and remembers its
     * playback surface and overlay as movable content.
     * - Uses a semantics block to add a "Show"/"Hide" screen reader action unless focus is disabled.
     *
     * @param modifier           Modifier applied to the outermost player view.
     * @param disableFocus       If true, skips the accessibility semantics and focusability.
     * @param isInteractive      Whether the player is user-interactive; also merges descendant semantics.
     * @param onPlayerCollapse   Invoked by the screen reader action.
     * @param focusRequester     Focus requester for programmatic focus management.
     */
    @Composable
    override fun PlaybackLayout(
        modifier              : Modifier,
        showControls          : Boolean,
        videoSize             : LayoutState,
        disableFocus          : Boolean,
        layoutState           : VideoSize,
        enableFullscreen      : Boolean,
        playbackState         : ImmutableList<PlayerUiModel>,
        isLiveChannel         : Boolean,
        gestureState          : ThemeMode?,
        playbackStatus        : PlaybackStatus,
        isInteractive         : Boolean,
        onMuteChanged         : (Boolean) -> Unit,
        onPlayPause           : () -> Unit,
        onDragEnd             : (PlayerMediaControlUiModel, Int) -> Unit,
        onNext                : () -> Unit,
        onPrevious            : () -> Unit,
        onSeekSkip            : () -> Unit,
        onPlayerCollapse      : (Boolean) -> Unit,
        onSeekTo              : (Boolean) -> Unit,
        hasResumePosition     : Boolean,
        onSettingsOpened      : () -> Unit,
        onShareOpened         : () -> Unit,
        onCastOpened          : () -> Unit,
        onTap                 : () -> Unit,
        onFullscreenToggled   : (Long) -> Unit,
        onLayoutChanged       : (PlayerMediaControlUiModel, Int) -> Unit,
        onDoubleTap           : () -> Unit,
        onResize              : (Rect, Size) -> Unit,
        onLongPress           : () -> Unit,
        onClose               : () -> Unit,
        focusRequester        : FocusRequester
    ) {

        // The TV path gets a smaller set of arguments: no resize, fullscreen, settings, share,
        // cast or tap callbacks. It also skips the view model, the movable content and the
        // semantics wrapper built below.
        if (dependencies.deviceType == DeviceType.TV)  {
            TvPlayerView(
                modifier,
                playbackState,
                isLiveChannel,
                gestureState,
                playbackStatus,
                isInteractive,
                onMuteChanged,
                onPlayPause,
                onLayoutChanged,
                onNext,
                onPrevious,
                onSeekSkip,
                onPlayerCollapse,
                onSeekTo,
            )
        } else {

            // This is declared outside the orientation switch so that both layouts share it. It is
            // saveable, so it survives activity recreation such as rotation. It starts set: the
            // first show is the initial load, at the video's measured (default) size.
            val appliedDefaultUiState = rememberSaveable { mutableStateOf(true) }

            // Throws IllegalStateException with this message when no owner is in the composition;
            // the owner is needed so hiltViewModel scopes the view model to it.
            val viewModelStoreOwner = checkNotNull(
                LocalViewModelStoreOwner.current
            ) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }

            // For a given owner, hiltViewModel returns the same PlayerViewModel instance, so this
            // layout and PlaybackSurface share one playerController when both read the same owner.
            val viewModel            : PlayerViewModel        = hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)
            val playerController     : PlayerControllerInterface = viewModel.playerController
            // Keyed on the controller instance, so the same movable lambda survives recompositions
            // and is rebuilt only when a different controller appears; while it survives, wherever
            // the layout places it, its composition state moves with it rather than being rebuilt.
            val movableContent       : @Composable (Modifier) -> Unit = rememberMovableContent(playerController) { modifier ->
                playerController.PlaybackSurface(modifier)
            }
            // Same pattern as the surface, using a separate movable slot for the controller's
            // overlay, so each can be placed independently within the chosen layout.
            val resizeBarContent     : @Composable (Modifier) -> Unit = rememberMovableContent(playerController) { modifier ->
                playerController.GetEaseLiveOverlay(modifier)
            }
            // The verb describes the action the screen reader will offer. For example, when
            // isInteractive is true, the label reads as a request to hide the player.
            val verb                = if (isInteractive) "Hide" else "Show"
            val accessibilityLabel  = stringResource(R.string.accessibility_player_screen, verb)
            // When disableFocus is set, Modifier adds nothing, so the caller's modifier passes
            // through unchanged.
            val playerModifier = modifier.then(
                if (disableFocus) Modifier
                else Modifier
                    .semantics(mergeDescendants = isInteractive) {
                        // Registers a custom click action for accessibility services rather than a
                        // pointer handler, so taps are still handled by the layouts' own gesture
                        // callbacks.
                        onClick(label = accessibilityLabel) {
                            // Passes the isInteractive value captured in this composition, so the
                            // callback receives the state that matches the label being announced.
                            onPlayerCollapse(isInteractive)
                            // Returning true tells the accessibility framework that the action was
                            // handled.
                            true
                        }
                    }
                    .focusable()
            )
            // Orientation is read on every recomposition, and only the matching branch is
            // composed; state remembered inside one branch is not kept while the other branch is
            // shown.
            when (getDeviceOrientation()) {
                // Landscape receives the shared appliedDefaultUiState directly and takes its
                // options and callbacks as individual arguments.
                DeviceOrientation.LANDSCAPE -> MobileLandscapePlayerView(
                    playerModifier,
                    appliedDefaultUiState,
                    movableContent,
                    resizeBarContent,
                    hasResumePosition,
                    showControls,
                    videoSize,
                    playbackState,
                    layoutState,
                    isLiveChannel,
                    playbackStatus,
                    gestureState,
                    isInteractive,
                    onMuteChanged,
                    enableFullscreen,
                    onSettingsOpened,
                    onShareOpened,
                    onCastOpened,
                    onTap,
                    onFullscreenToggled,
                    onPlayPause,
                    onLayoutChanged,
                    onDoubleTap,
                    onSeekSkip,
                    onPlayerCollapse,
                    onSeekTo,
                    onResize,
                    onLongPress,
                    onClose,
                    focusRequester
                )
                // Portrait bundles the shared state with its own resize and position state into a
                // SizeState, and groups its options and callbacks into PortraitOptions and
                // PortraitCallbacks.
                DeviceOrientation.PORTRAIT ->  {

                    // Starts false and is saveable, so it survives recreation while this branch
                    // stays composed.
                    val isResized = rememberSaveable { mutableStateOf(false) }

                    // Both coordinates start at 0f; they are kept as separate float states, which
                    // avoids boxing on each update.
                    val posX = rememberSaveable { mutableFloatStateOf(0f) }
                    val posY = rememberSaveable { mutableFloatStateOf(0f) }

                    // Has no key because it only wraps state holders that keep the same identity;
                    // value changes flow through those states, so the SizeState never needs
                    // rebuilding.
                    val initialSize = remember { SizeState(appliedDefaultUiState, isResized, posX, posY) }

                    MobilePortraitPlayerView(
                        playerModifier,
                        initialSize,
                        movableContent,
                        resizeBarContent,
                        playbackState,
                        layoutState,
                        hasResumePosition,
                        showControls,
                        enableFullscreen,
                        isInteractive,
                        playbackStatus,
                        videoSize,
                        PortraitOptions(isLiveChannel, gestureState, onMuteChanged),
                        PortraitCallbacks(
                            onSettingsOpened,
                            onShareOpened,
                            onCastOpened,
                            onFullscreenToggled,
                            onPlayPause,
                            onLayoutChanged,
                            onDoubleTap,
                            onSeekSkip,
                            onTap,
                            onPlayerCollapse,
                            onSeekTo,
                            onResize,
                            onLongPress,
                            onClose
                        ),
                        focusRequester
                    )
                }
            }
        }
    }

    /**
     * Playback surface composable hosting the player's video surface.
     *
     * - Sizes the surface to the player controller's current aspect ratio.
     * - Uses a texture view or a surface view depending on the device.
     * - Reports the surface's layout size through [onSizeChanged].
     *
     * @param player          The Player instance controlling playback.
     */
    @Composable
    override fun PlaybackSurface(
        player   : Player?,
        onSizeChanged: (IntSize, Float) -> Unit,
    ) {
        // Same owner lookup and failure as in PlaybackLayout, so this surface resolves the same
        // view model as the layout when both share an owner.
        val viewModelStoreOwner = checkNotNull(
            LocalViewModelStoreOwner.current
        ) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
        val viewModel: PlayerViewModel = hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)
        // Delegated state, so each new ratio from the controller triggers recomposition;
        // collection stops when the lifecycle drops below STARTED and resumes afterward.
        val videoAspectRatio by viewModel.playerController.aspectRatio.collectAsStateWithLifecycle()
        // onGloballyPositioned reports the pixel size and its width-to-height ratio each time the
        // surface's global position or size changes. For example, a 1920 by 1080 surface reports a
        // ratio of about 1.7778.
        PlayerSurface(
            player         = player,
            surfaceType    = if (dependencies.isTextureSurface) {
                // A texture-backed surface behaves like an ordinary view, so it can be transformed
                // and animated together with surrounding content.
                SURFACE_TYPE_TEXTURE_VIEW
            } else {
                // A SurfaceView draws on its own window layer, separate from the view hierarchy,
                // and is the choice when the device info does not ask for a texture surface.
                SURFACE_TYPE_SURFACE_VIEW
            },
            modifier      = Modifier.aspectRatio(videoAspectRatio)
                .onGloballyPositioned { coordinates ->
                    onSizeChanged(coordinates.size, coordinates.size.width.toFloat() / coordinates.size.height)
                }
        )
    }
}
