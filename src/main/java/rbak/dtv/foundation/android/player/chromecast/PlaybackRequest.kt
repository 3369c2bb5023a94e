package rbak.dtv.foundation.android.player.chromecast

/**
 * Chromecast Player request data (id, collectionId (optional)).
 *
 * @property id Content id.
 * @property collectionId Collection id for playing
 */
internal data class PlaybackRequest(val id: String, val collectionId: String?)
