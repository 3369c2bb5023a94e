package unnamed

import com.google.android.gms.cast.SessionState
import com.google.android.gms.cast.framework.SessionTransferCallback

/**
 * Hands each session that the output switcher moved between this device and a cast device on to
 * [manager]'s event flow (its state: the media and where it stood).
 */
class SessionCallback(private val manager: CastConnectionManager) : SessionTransferCallback() {
    override fun onTransferred(transferType: Int, sessionState: SessionState?) {
        if (sessionState != null) {
            manager.eventChannel.trySend(sessionState)
        }
    }
}
