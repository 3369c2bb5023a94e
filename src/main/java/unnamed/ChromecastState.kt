package unnamed

/**
 * The cast session as the main view model watches it to keep the bookmark of what is cast: the
 * devices around, the connection, the position of what plays and its product id (null while no
 * product is cast).
 */
data class ChromecastState(
    val devices: List<CastDevice>,
    val connectionState: CastConnectionState,
    val progress: ProgressInfo,
    val productId: String?,
)
