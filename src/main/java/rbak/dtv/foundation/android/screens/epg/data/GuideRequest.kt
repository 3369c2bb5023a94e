package rbak.dtv.foundation.android.screens.epg.data

import unnamed.ProductModel
import unnamed.Territory

/**
 * A batch of channels together with their territory.
 */
data class GuideRequest(val channels: List<ProductModel>, val territory: Territory)
