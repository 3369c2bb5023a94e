/*
 * Immutable value that holds one card's text, image, optional link, card type and lock state.
 */
package rbak.dtv.foundation.android.models.shared

import unnamed.ImageAsset

/**
 * Unless set, tagline, link and image asset stay null and the card stays unlocked.
 */
data class InteractiveCardModel(
    val title: String,
    val tagline: String? = null,
    val imageResourceId: Int,
    val type: FansCardType,
    val linkUrl: String? = null,
    val isLocked: Boolean = false,
    val imageAsset: ImageAsset? = null
)
