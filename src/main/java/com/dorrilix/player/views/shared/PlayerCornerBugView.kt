/*
 * Draws a corner logo in the top-end corner of a Box, fading it in and out and cross-fading
 * between theme variants. PlayerCornerBugView gets its icon provider from a Hilt view model. It
 * stops early if the video type has no icons. Otherwise it keeps a saved visibility flag that an
 * effect sets and also reports to the caller. CornerBugIcon draws one resolved icon, sized from
 * the provider's dimensions for that video type.
 */
package com.dorrilix.player.views.shared

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dorrilix.player.R

import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value

import timber.log.Timber
import unnamed.ThemeMode
import unnamed.PlaybackType
import unnamed.VideoTypeIconProvider

/**
 * Draws one icon resource, sized from the provider for the video type and inset from the parent's
 * top and end edges by the given offsets.
 */
@Composable
private fun CornerBugIcon(
    @DrawableRes iconRes: Int,
    themeMode: ThemeMode?,
    iconProvider: VideoTypeIconProvider,
    videoType: PlaybackType,
    cornerOffsetX: Dp,
    cornerOffsetY: Dp
) {
    // Cache the icon size for the current video type and provider
    val iconSize = remember(videoType, iconProvider) { iconProvider.getIconSize(videoType) }

    // Width and height each pass the phone, tablet and TV dimensions, in portrait and landscape
    // where given, to Size.forDevice and use the returned value as dp.
    val modifier = Modifier
        .padding(
            top = cornerOffsetY,
            end = cornerOffsetX
        )
        .size(
            width = Size.forDevice(
                mobile = Value.forOrientation(
                    iconSize.phonePortrait.width.toInt(),
                    iconSize.phoneLandscape.width.toInt(),
                ),
                tablet = Value.forOrientation(
                    iconSize.tabletPortrait.width.toInt(),
                    iconSize.tabletLandscape.width.toInt(),
                ),
                tv = iconSize.tv.width.toInt(),
            ).dp,
            height = Size.forDevice(
                mobile = Value.forOrientation(
                    iconSize.phonePortrait.height,
                    iconSize.phoneLandscape.height,
                ),
                tablet = Value.forOrientation(
                    iconSize.tabletPortrait.height,
                    iconSize.tabletLandscape.height,
                ),
                tv = iconSize.tv.height,
            ).dp,
        )
        .graphicsLayer {
            // Offscreen compositing renders the icon into its own buffer, so its content is
            // composited as one image before being drawn into the parent.
            compositingStrategy = CompositingStrategy.Offscreen
        }

    Image(
        modifier = modifier,
        painter = painterResource(id = iconRes),
        contentDescription = stringResource(id = R.string.accessibility_corner_bug_logo)
    )
}
/**
 * THIS MUST BE IN THE ROOT OF BOX!
 */
@Composable
fun BoxScope.PlayerCornerBugView(
    showAnimatedLogo: Boolean,
    videoType: PlaybackType,
    hidden: Boolean,
    cornerOffsetX: Dp,
    cornerOffsetY: Dp,
    themeMode: ThemeMode?,
    stateChangeTrigger: (Boolean) -> Unit,
) {

    // Obtained from the nearest ViewModelStoreOwner, so calls within the same owner share one
    // instance.
    val cornerBugViewModel: PlayerCornerBugViewModel  = hiltViewModel()

    val iconProvider = cornerBugViewModel.cornerBugConfig

    // Updated states let the effect and Crossfade read the latest arguments without restarting or
    // holding stale values.
    val showAnimatedLogoState = rememberUpdatedState(newValue = showAnimatedLogo)

    val themeModeState = rememberUpdatedState(newValue = themeMode)

    // When the provider has no icon for this type, nothing further is composed and
    // stateChangeTrigger is never called.
    if(!iconProvider.hasAnyIconDefinedForType(videoType)) {
        Timber.d("No corner bug icons defined for video type: $videoType with config: $iconProvider. Corner bug will not be displayed.")
        return
    }
    // Starts false, so the logo stays out until the effect runs, and the value is saved across
    // activity recreation.
    val bugLogo = rememberSaveable { mutableStateOf(false) }
    // Reruns only when showAnimatedLogo changes, reading the theme as it is at that moment; for
    // example, false with an icon for the current theme gives visible true, which is stored and
    // passed to the caller.
    LaunchedEffect(showAnimatedLogoState.value) {
        // The corner bug is shown once the animated logo is not playing and an icon exists for the current theme
        val visible = !showAnimatedLogoState.value &&
            iconProvider.getIconForState(videoType, themeModeState.value) != null
        bugLogo.value = visible
        stateChangeTrigger(visible)
    }

    val animationSpecFadeInOut = tween<Float>(2000, easing = FastOutSlowInEasing)
    // The hidden flag only removes the drawn logo; the effect above still computes and reports
    // visibility.
    if (!hidden) {
        // An empty clearAndSetSemantics block drops descendant semantics, including the Image
        // content description, from the accessibility tree.
        val topEndModifier = Modifier
            .align(Alignment.TopEnd)
            .clearAndSetSemantics { }

        AnimatedVisibility(
            modifier = topEndModifier,
            visible = bugLogo.value,
            enter = fadeIn(animationSpec = animationSpecFadeInOut),
            exit = fadeOut(animationSpec = animationSpecFadeInOut),
        ) {

            // A theme change fades the old theme's icon out and the new one in over 2000 ms, each
            // slot resolving its own icon.
            Crossfade(
                targetState = themeModeState.value,
                animationSpec = tween(2000),
                label = "Crossfade effect"
            ) { currentTheme ->

                val iconRes = iconProvider.getIconForState(
                    videoType,
                    currentTheme
                )

                // A theme with no icon draws nothing in its slot.
                iconRes?.let {
                    CornerBugIcon(
                        iconRes = it.toInt(),
                        themeMode = currentTheme,
                        iconProvider = iconProvider,
                        videoType = videoType,
                        cornerOffsetX = cornerOffsetX,
                        cornerOffsetY = cornerOffsetY,
                    )
                }

            }

        }
    }

}
