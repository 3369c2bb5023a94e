package rbak.dtv.foundation.android.core.carousel

import unnamed.BadgeSet

/**
 * A featured content carousel offered by a screen to the [FeaturedCarouselHost].
 *
 * The screen supplies the data and the play/details callbacks; the host decides where it is mounted.
 */
internal data class FeaturedCarousel(
    val railId: String,
    val items: BadgeSet,
    val onClickDetails: (String, String?) -> Unit,
    val onClickPlay: (String, String?) -> Unit,
    val onCardDisplayed: (String, String?) -> Unit,
)
