/*
 * Selects up to two playable links from a product's header-container buttons, keeping their order.
 */
package rbak.dtv.foundation.android.screens.program

import rbak.dtv.foundation.android.extensions.buttons
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.models.enums.ContainerType
import unnamed.LinkModel
import unnamed.ProductModel

/**
 * Yields null, not an empty list, when buttons returns null.
 */
fun ProductModel.epgDetailPlayLinks(): List<LinkModel>? =
    buttons(ContainerType.HEADER)
        ?.filter { it.isPlayable }
        ?.take(EPG_DETAIL_MAX_PLAY_LINKS)

private const val EPG_DETAIL_MAX_PLAY_LINKS = 2
