/*
 * Draws one carousel indicator by passing the active flag to CommonCarouselIndicator together with
 * fixed values for its other two arguments.
 */
package rbak.dtv.foundation.android.screens.onboarding.shared

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.common.CommonCarouselIndicator

@Composable
internal fun carouselIndicatorContent(active: Boolean) {
    CommonCarouselIndicator(
        active,
        300L,
        false,
    )
}
