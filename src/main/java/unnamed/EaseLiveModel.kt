package unnamed

/** Where the EaseLive interactive overlay of an item comes from. */
data class EaseLiveModel(
    val channelId: String?,
    val eventId: String?,
    val region: String?,
    val language: String?,
)

typealias EaseLiveConfig = EaseLiveModel
