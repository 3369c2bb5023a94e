package unnamed

/** An ad event of the player (e.g. an ad started or ended). */
data class AdEventPayload(val type: String)
