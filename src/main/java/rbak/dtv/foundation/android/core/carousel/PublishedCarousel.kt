/*
 * Holds one nullable FeaturedCarousel that stays null until something assigns it.
 */
package rbak.dtv.foundation.android.core.carousel

internal class PublishedCarousel {
    var value: FeaturedCarousel? = null
}
