/*
 * Immutable cast session flags; both booleans default false, the DVR flag defaults null.
 */
package unnamed

data class ChromecastCustomSessionState(
    val isSessionConnected: Boolean = false,
    val isReceiverInBackground: Boolean = false,
    val isDVRStream: Boolean? = null
)
