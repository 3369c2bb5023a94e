package rbak.dtv.foundation.android.screens.epg.data

/**
 * A batch of channels together with their territory.
 */
data class GuideRequest(val channels: List<ProductModel>, val territory: Territory)
