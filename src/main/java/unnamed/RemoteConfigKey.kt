package unnamed

/**
 * A value the remote configuration can set: the key it has there ([remoteKey]) and the value the
 * app uses while the remote configuration has none ([default]).
 */
interface RemoteConfigKey {
    val remoteKey: String
    val default: Any?
}
