/*
 * Sample setup that renders MobileFullDescriptionView with a fixed title, the theme's dark3
 * background and an empty click handler. The trailing lambda fills the view's content slot with a
 * padded CommonTextView holding a long paragraph. The paragraph uses secondary text colour and
 * body2 typography from Theme.
 */
package rbak.dtv.views.android.common.views.mobile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

private object MobileFullDescriptionViewPreviews {

    val fullDescriptionPreview = @Composable {
        MobileFullDescriptionView(
            title = "Crankworkx Whistler Canada",
            backgroundColor = Theme.colors.dark3,
            onClick = { },
        ) {
            // The padding comes from Size.forDevice with a mobile value of 24, converted to dp.
            CommonTextView(
                Modifier.padding(Size.forDevice(mobile = 24).dp),
                "Bringing together the best mountain bike athletes to compete in elite-level competitions in a variety of disciplines, Crankworx Whistler is the ultimate celebration of all things mountain bike.",
                Theme.typography.body2,
                Theme.colors.textSecondary,
            )
        }
    }

}
