/*
 * Lays out a dev settings screen: a full-size gradient background, with the caller's content above
 * it in a column that scrolls vertically.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.settingsSizeAndPadding
import rbak.dtv.foundation.android.views.shared.GradientWrapperView

@Composable
fun TvDevSettingsContainerView(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // Box draws its children in order, so the gradient sits behind the column.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        GradientWrapperView(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.ic_tv_settings_gradient)
        )

        // settingsSizeAndPadding comes before verticalScroll, so it sets the size of the scroll
        // viewport rather than the scrolled content.
        Column (
            modifier = Modifier
                .settingsSizeAndPadding()
                .verticalScroll(rememberScrollState())
        ) {
            // Children stack from top to bottom and scroll together when they are taller than the
            // column.
            content()
        }
    }
}
