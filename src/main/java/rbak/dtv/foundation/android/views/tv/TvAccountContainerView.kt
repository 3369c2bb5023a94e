/*
 * Layers a full-size gradient image behind a scrolling column that holds the caller's content. The
 * outer modifier sizes the Box, while the column takes its size and padding from
 * settingsSizeAndPadding.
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
fun TvAccountContainerView(
	modifier: Modifier = Modifier,
	content: @Composable () -> Unit
) {
	@Suppress("VisibleForTests")
	Box(
		modifier = modifier,
		contentAlignment = Alignment.TopStart,
	) {
		// Drawn first, so it sits beneath the column; fillMaxSize ties it to the Box bounds rather
		// than to the height of the content.
		GradientWrapperView(
			modifier = Modifier.fillMaxSize(),
			painter = painterResource(id = R.drawable.ic_tv_settings_gradient)
		)
		Column(
			modifier = Modifier
				.settingsSizeAndPadding()
				.verticalScroll(rememberScrollState())
		) {
			content()
		}
	}
}
