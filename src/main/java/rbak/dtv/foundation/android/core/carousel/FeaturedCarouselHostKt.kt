@file:JvmName("FeaturedCarouselHostKt")

package rbak.dtv.foundation.android.core.carousel

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import rbak.theme.android.extensions.xrVariantLocal

internal val LocalFeaturedCarouselHost = staticCompositionLocalOf<FeaturedCarouselHost?> { null }

/**
 * Publishes this screen's featured carousel (or `null` if it doesn't have one) to the
 * [FeaturedCarouselHost] in scope.
 *
 * @return Whether this screen's carousel will be rendered. Always false when there's no host in scope.
 */
@Composable
internal fun publishFeaturedCarousel(carousel: FeaturedCarousel?): Boolean {
    val host = LocalFeaturedCarouselHost.current ?: return false
    // Kept across recompositions, so its identity marks this screen's ownership.
    val screen = remember { PublishedCarousel() }

    // Offer this screen's carousel each composition.
    SideEffect { host.publish(screen, carousel) }

    // On screen disposal (out of composition), withdraw this screen's publication.
    DisposableEffect(host) { onDispose { host.withdraw(screen) } }

    // The carousel stays published even when this returns false.
    return carousel != null && xrVariantLocal.current
}
