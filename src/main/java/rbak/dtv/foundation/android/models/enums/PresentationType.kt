/*
 * Closed set of presentation kinds for content items.
 */
package rbak.dtv.foundation.android.models.enums

enum class PresentationType {
    EPISODE, CLIP
}
