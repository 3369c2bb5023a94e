/*
 * Draws a horizontal progress track with a filled part whose width is a fraction of the track. The
 * first overload takes that fraction directly. The second takes a ProductModel, gets a progress
 * flow from a Hilt-provided ProgressBarViewModel, collects it with lifecycle awareness and passes
 * each value to the first, so both overloads share one drawing path and the same defaults.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import rbak.dtv.foundation.android.extensions.getProgress
import rbak.theme.android.themes.Theme

import unnamed.ColorAlpha
import unnamed.DimensionsHolder
import unnamed.Errors
import unnamed.ProductModel

@Composable
fun LiveProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    height: Dp = DimensionsHolder.instance.forDevice(8, 6, 8).value,
    backgroundColor: Color = Theme.colors.light20,
    fillColor: Color = Theme.colors.brand1,
    cornerPercent: Int = 50
) {
    // The percent is taken of the shape's smaller side, so the default 50 rounds each end into a
    // full semicircle; the same shape is used for the track and for the fill.
    val trackShape = RoundedCornerShape(cornerPercent)
    // Non-finite progress (NaN or infinity) is drawn as empty.
    val clamped = if (progress.isFinite()) ColorAlpha.clamp(progress, 0f, 1f) else 0f

    // The track is clipped before its background is drawn, so the fill inside it can never paint
    // past the rounded outline.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(trackShape)
            .background(backgroundColor)
    ) {
        // The fill's width is the clamped fraction of the track's width, e.g. 0.25 fills a
        // quarter; clipping it with the same shape keeps its leading end rounded too.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(clamped)
                .clip(trackShape)
                .background(fillColor)
        )
    }
}

@Composable
fun LiveProgressBar(
    product: ProductModel,
    modifier: Modifier = Modifier,
    height: Dp = DimensionsHolder.instance.forDevice(8, 6, 8).value,
    backgroundColor: Color = Theme.colors.light20,
    fillColor: Color = Theme.colors.brand1,
    cornerPercent: Int = 50
) {
    // The view model is scoped to this owner, so a missing owner is reported and nothing is drawn
    // if Errors.fail returns.
    val vsOwner = LocalViewModelStoreOwner.current
    if (vsOwner == null) {
        Errors.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        return
    }

    val viewModel: ProgressBarViewModel = hiltViewModel(vsOwner)

    // Keyed on the product id so recompositions reuse one flow instead of restarting collection; a
    // new product with the same id keeps the old flow.
    val progressFlow = remember(product.id) { viewModel.getProgress(product) }
    // Seeding with the product's own progress gives the first frame a real value before the flow
    // emits.
    val progressValue by progressFlow.collectAsStateWithLifecycle(initialValue = product.getProgress())

    LiveProgressBar(
        progress = progressValue,
        modifier = modifier,
        height = height,
        backgroundColor = backgroundColor,
        fillColor = fillColor,
        cornerPercent = cornerPercent
    )
}
