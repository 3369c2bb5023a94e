package unnamed

/**
 * Lifecycle facts of the player screen shared with the playback service: the view model sets
 * whether the player is in picture-in-picture.
 */
class ClientLifecycleObserver {
    @Volatile
    var isInPipMode: Boolean = false
}
