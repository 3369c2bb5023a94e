package unnamed

import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Follows the cast sessions of [manager]'s session manager: a started or resumed session
 * publishes its device and CONNECTED; a session that fails, ends or is suspended clears the
 * device and publishes DISCONNECTED.
 */
class DeviceCallback(private val manager: CastConnectionManager) : SessionManagerListener<CastSession> {
    override fun onSessionStarting(session: CastSession) = connecting()

    override fun onSessionResuming(session: CastSession, sessionId: String) = connecting()

    override fun onSessionStarted(session: CastSession, sessionId: String) = connected(session)

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) = connected(session)

    override fun onSessionStartFailed(session: CastSession, error: Int) = disconnected()

    override fun onSessionResumeFailed(session: CastSession, error: Int) = disconnected()

    override fun onSessionSuspended(session: CastSession, reason: Int) = disconnected()

    override fun onSessionEnded(session: CastSession, error: Int) = disconnected()

    override fun onSessionEnding(session: CastSession) = Unit

    private fun connecting() {
        manager.connectionState.value = CastConnectionState.CONNECTING
    }

    private fun connected(session: CastSession) {
        manager.registerSession(session)
        manager.connectionState.value = CastConnectionState.CONNECTED
    }

    private fun disconnected() {
        manager.deviceState.value = null
        manager.connectionState.value = CastConnectionState.DISCONNECTED
    }
}
