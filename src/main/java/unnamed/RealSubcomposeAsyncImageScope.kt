package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/**
 * Scope that provides information about the painter, content description, alignment, content scale, alpha, color filter, and clipping behavior
 * for the subcomposed async image. [BoxScope] calls are delegated to [parentScope].
 * 
 * @param parentScope The parent [BoxScope].
 * @param painter The painter used to render the image.
 * @param contentDescription A text description of [painter] for accessibility.
 * @param alignment The [Alignment] for the image.
 * @param contentScale The [ContentScale] for the image.
 * @param alpha The alpha for the image.
 * @param colorFilter The [ColorFilter] for the image.
 * @param clipToBounds Whether to clip the image to the layout bounds.
 */
data class RealSubcomposeAsyncImageScope(
    private val parentScope: BoxScope,
    override val painter: d10,
    override val contentDescription: String?,
    override val alignment: Alignment,
    override val contentScale: ContentScale,
    override val alpha: Float,
    override val colorFilter: ColorFilter?,
    override val clipToBounds: Boolean
) : SubcomposeAsyncImageScope, BoxScope by parentScope
