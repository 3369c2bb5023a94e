/*
 * Shows a maturity rating badge in the top-start corner of a player box, fading it in and out as a
 * lifecycle-aware boolean flow decides. The flow is built once from the caller's visibility, the
 * view model's per-program shown flag and two timeouts. Each visibility value it emits starts
 * showRating, which replaces any run still going. When the flow's state or the model's linear flag
 * changes, MaturityRatingEffect is relaunched with the current model. The badge and its effect are
 * skipped while the current model has no maturity rating.
 */
package com.dorrilix.player.views.common

import android.content.Context

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonMaturityRatingView
import unnamed.MaturityRatingEffect
import unnamed.TimeoutConstants
import unnamed.emitRatingVisibility
import unnamed.isLinear
import unnamed.showRating

/**
 * Implementation of a view that represents a maturity rating badge. Nothing is shown
 * when the current model has no maturity rating.
 *
 * @param visible Indicates when the rating should be shown or hidden.
 * @param animationSpec Animation spec for the fade transitions of the [AnimatedVisibility].
 */
@Composable
fun BoxScope.AnimatedMaturityRatingBadge(
    visible: Boolean,
    animationSpec: FiniteAnimationSpec<Float>,
) {
    val playerViewModel: PlayerViewModel = hiltViewModel()
    val context = LocalContext.current
    // Lets the flow built once inside remember read the latest visible value through snapshotFlow
    // without being rebuilt.
    val animatableVisible by rememberUpdatedState(visible)
    // Remembered without keys, so the view model's flag and both timeouts are captured only on the
    // first composition.
    val isRatingFlowActive by remember {
        val visibleFlow = snapshotFlow { animatableVisible }
        val ratingHasShownForThisProgram = playerViewModel.ratingHasShownForCurrentProgram
        val longTimeout = TimeoutConstants.longTimeout
        val shortTimeout = TimeoutConstants.shortTimeout
        // Shared between the emissions of the rating flow below.
        val ratingShown = Ref.BooleanRef()
        // transformLatest cancels a running showRating when a new visibility value arrives.
        // onStart makes false the first value. distinctUntilChanged drops repeated values, so the
        // state changes only on a real switch.
        flow<Boolean> { emitRatingVisibility(visibleFlow, ratingHasShownForThisProgram) }
            .transformLatest<Boolean, Boolean> { isVisible ->
                showRating(
                    isVisible,
                    ratingHasShownForThisProgram,
                    ratingShown,
                    longTimeout,
                    visibleFlow,
                    shortTimeout,
                )
            }
            .onStart { emit(false) }
            .distinctUntilChanged()
    }.collectAsStateWithLifecycle(initialValue = false)
    val model by playerViewModel.currentModel.collectAsStateWithLifecycle()
    // This return comes after the flow is collected, so collection goes on even while the model
    // lacks a rating.
    val rating = model?.media?.maturityRating ?: return
    // Keyed on the linear flag rather than the whole model, so a new model with the same flag does
    // not relaunch the effect.
    LaunchedEffect(isRatingFlowActive, model?.isLinear()) {
        MaturityRatingEffect(
            context = context,
            isRatingFlowActive = isRatingFlowActive,
            currentModel = model,
        )
    }
    AnimatedVisibility(
        visible = isRatingFlowActive,
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(
                start = Size.forDevice(95, 16, 24).value,
                top = Size.forDevice(55, 16, 24).value,
            ),
        enter = fadeIn(animationSpec = animationSpec),
        exit = fadeOut(animationSpec = animationSpec),
    ) {
        // Remembered per view model so the callback stays the same lambda across recompositions.
        // The Context argument is ignored; only url and height reach the view model.
        CommonMaturityRatingView(
            horizontalAlignment = Arrangement.Start,
            model = rating,
            onBadgeEvent = remember(playerViewModel) { { url: String, _: Context, height: Int -> playerViewModel.updateMaturityRatingBadgeUrl(url, height) } },
        )
    }
}
