/*
 * Chooses one of three gradient drawables by device type and screen orientation and draws it
 * through GradientWrapperView.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.views.shared.GradientWrapperView
import rbak.theme.android.extensions.Value

/**
 * Passing any modifier replaces this default, so the full-size fill is lost unless the caller adds
 * it.
 */
@Composable
fun MobileHeaderGradientView(
    modifier: Modifier = Modifier
        .fillMaxSize()
) {
    // All three painters are loaded on every composition, before one is picked.
    val phoneDrawable = painterResource(id = R.drawable.ic_mobile_card_gradient)
    val tabletPortraitDrawable = painterResource(id = R.drawable.ic_tablet_portrait_card_gradient)
    val tabletLandscapeDrawable = painterResource(id = R.drawable.ic_tablet_landscape_card_gradient)

    // The phone painter is the first choice; the second argument is itself chosen by orientation,
    // portrait first, then landscape.
    val drawableToDisplay =
        Value.forDevice(phoneDrawable, Value.forOrientation(tabletPortraitDrawable, tabletLandscapeDrawable))

    GradientWrapperView(modifier = modifier, painter = drawableToDisplay)
}
