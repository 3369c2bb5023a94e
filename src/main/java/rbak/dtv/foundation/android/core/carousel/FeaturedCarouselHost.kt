package rbak.dtv.foundation.android.core.carousel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Carries the screen-supplied [FeaturedCarousel] to the host's featured slot; read by
 * [publishFeaturedCarousel].
 *
 * The host tracks which screen's publication currently owns the carousel, so that a withdrawal
 * or a `null` offer from one screen does not clear a carousel published by another.
 */
internal class FeaturedCarouselHost {

    /** The carousel the host should currently mount, or `null` if none. */
    var carousel: FeaturedCarousel? by mutableStateOf(null)
        private set

    /** The most recent [PublishedCarousel] that published, until it withdraws. */
    private var resolvedBy: PublishedCarousel? by mutableStateOf(null)

    /**
     * Whether a screen has published (a carousel or `null`) and not yet withdrawn.
     */
    val resolved: Boolean get() = resolvedBy != null

    internal fun publish(screen: PublishedCarousel, offered: FeaturedCarousel?) {
        // A non-null offer always replaces the carousel; a null offer only clears it when this
        // screen's last offer is the current carousel.
        if (offered != null || this.carousel == screen.value) {
            this.carousel = offered
            // Record this screen's offer so a later null offer or withdrawal can tell whether it
            // still owns the carousel.
            screen.value = offered
        }
        // Set even when a null offer changed nothing, so resolved becomes true once any screen has
        // published.
        this.resolvedBy = screen
    }

    internal fun withdraw(screen: PublishedCarousel) {
        if (this.carousel == screen.value) this.carousel = null
        // Only the latest publisher clears this, so an earlier screen withdrawing leaves resolved
        // true.
        if (this.resolvedBy == screen) this.resolvedBy = null
    }
}
