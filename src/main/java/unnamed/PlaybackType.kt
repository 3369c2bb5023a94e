package unnamed

/** What kind of programme plays, as the corner bug's icons are chosen for it. */
enum class PlaybackType {
    VOD,
    DVR_NOT_LIVE,
    LIVE,
    DVR_LIVE,
    NONE,
}

/** On demand plays as VOD; a live stream is LIVE at its live edge and DVR_NOT_LIVE behind it. */
fun StreamMode.toPlaybackType(): PlaybackType = when (this) {
    is StreamModeLive -> if (atLiveEdge) PlaybackType.LIVE else PlaybackType.DVR_NOT_LIVE
    StreamModeOnDemand, StreamModeSeekable -> PlaybackType.VOD
    else -> PlaybackType.NONE
}
