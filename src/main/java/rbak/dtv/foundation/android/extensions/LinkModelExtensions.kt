/*
 * Maps a `LinkModel` to an icon resource and a click route; a link counts as playable only when
 * its kind is PLAY.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.models.enums.ContainerType
import unnamed.ActionType
import unnamed.LinkModel

/**
 * Branch order matters: non-playable links never get an icon even when locked, and a lock
 * overrides the primary-button play icon.
 */
fun LinkModel.drawable(isPrimaryButton: Boolean, isLocked: Boolean, containerType: ContainerType): Int? {
    return when {
        !isPlayable -> null
        isLocked -> R.drawable.cosmos_icon_lock_filled
        isPrimaryButton -> R.drawable.ic_play_arrow
        containerType == ContainerType.CAROUSEL -> R.drawable.ic_play_arrow
        else -> R.drawable.ic_trailer
    }
}

val LinkModel.isPlayable: Boolean
    get() = this.kind == ActionType.PLAY

fun LinkModel.onClick(onClickPlay: (String) -> Unit, onClickDetails: (String) -> Unit) {
    // A null id means neither callback runs.
    this.id?.let {
        if (isPlayable) {
            onClickPlay(it)
        } else {
            onClickDetails(it)
        }
    }
}

fun LinkModel.promoIconResId(isTalent: Boolean): Int? {
    // Returns the info icon only for VIEW links on talent products.
    return if (isTalent && this.kind == ActionType.VIEW) R.drawable.ic_info else null
}
