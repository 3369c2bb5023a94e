package rbak.dtv.foundation.android.remoteconfig

/**
 * Repository interface for Remote Config (RC).
 */
interface RemoteConfigRepository {
    /**
     * The default implementation supplies false as this key's fetch default.
     */
    val codecAsyncQueuingEnabled: Boolean
    val accountabilityEnabled: Boolean
}
