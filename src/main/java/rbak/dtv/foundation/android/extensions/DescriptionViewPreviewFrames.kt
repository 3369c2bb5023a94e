package rbak.dtv.foundation.android.extensions

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.base.BasePreview

// The frames the description previews render in (IDE previews only). Each shows its content as
// given; the device, theme and app state come from the BasePreview around it.

@Composable
fun PreviewThemeSurface(content: @Composable () -> Unit) = BasePreview(content = content)

@Composable
internal fun TvViewPreviewsSparseMetadata(content: @Composable () -> Unit) = content()

@Composable
internal fun TvViewPreviewsTablet(content: @Composable () -> Unit) = content()

@Composable
internal fun TvViewPreviewsTv(content: @Composable () -> Unit) = content()

@Composable
internal fun TvViewPreviewsPhone(content: @Composable () -> Unit) = content()
