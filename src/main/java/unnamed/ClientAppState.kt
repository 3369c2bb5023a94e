package unnamed

/** Facts about the client app that the playback service reads; set by MainModule. */
class ClientAppState {
    var isTvDevice: Boolean = false
}
