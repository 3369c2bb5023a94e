/*
 * Registers Compose previews of DescriptionView for the talent carousel preview product. Each
 * preview is declared twice, once in light mode and once in night mode (UI_MODE_NIGHT_YES), both
 * with a background and wrapped in PreviewThemeSurface. Main, Alt and Detail render the same
 * unmodified product, so they look alike.
 */
package rbak.dtv.foundation.android.extensions

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import rbak.dtv.foundation.android.previews.previewTalentCarouselProduct

@Preview(name = "DescriptionView - Main", showBackground = true)
@Preview(name = "DescriptionView - Main", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun renderDescriptionPreviewMain() =
    PreviewThemeSurface { previewTalentCarouselProduct().DescriptionView() }

@Preview(name = "DescriptionView - Alt", showBackground = true)
@Preview(name = "DescriptionView - Alt", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun renderDescriptionPreviewAlt() =
    PreviewThemeSurface {
        previewTalentCarouselProduct().DescriptionView()
    }

@Preview(name = "DescriptionView - Detail", showBackground = true)
@Preview(name = "DescriptionView - Detail", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun renderDescriptionPreviewDetail(){
    PreviewThemeSurface {
        previewTalentCarouselProduct().DescriptionView()
    }
}
@Preview(name = "DescriptionView - Compact", showBackground = true)
@Preview(name = "DescriptionView - Compact", uiMode = Configuration.UI_MODE_NIGHT_YES, showBackground = true)
@Composable
fun renderDescriptionPreviewCompact(){
    PreviewThemeSurface {
        // Nulls both the short and long description to show how DescriptionView renders with no
        // description text.
        previewTalentCarouselProduct().copy(
            shortDescription = null,
            longDescription = null).DescriptionView()
    }
}
