/*
 * Configures TLS sockets through the platform SSLSockets API on API level Q and above, as
 * isSupported checks. configureSocket turns on session tickets and sets the ALPN protocol list
 * before the handshake, and getSelectedProtocol reads back the negotiated name afterwards.
 */
package unnamed

import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLParameters
import javax.net.ssl.SSLSocket

/**
 * Socket adapter backed by [SSLSockets], available from Android 10.
 */
class AndroidSocketAdapter : TlsSocketAdapter {
    override fun isSupportedSocket(sslSocket: SSLSocket): Boolean = SSLSockets.isSupportedSocket(sslSocket)

    @Throws(IOException::class)
    override fun configureSocket(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<*>,
        publicKeyPins: PublicKeyPins?,
    ) {
        try {
            // Enable session tickets.
            SSLSockets.setUseSessionTickets(sslSocket, true)

            val sslParameters: SSLParameters = sslSocket.sslParameters
            val protocolNames = AlpnProtocols.names(protocols).toTypedArray()
            sslParameters.applicationProtocols = protocolNames
            // Assigning the edited parameters back is what applies the ALPN list to the socket.
            sslSocket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            // Wrapped so that callers only have to deal with the declared IOException.
            throw IOException("Android internal error", iae)
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return try {
            val unuppercased_protocol = sslSocket.applicationProtocol ?: return null

            // An empty name, like a missing one, is reported as null.
            if (unuppercased_protocol == "") {
                null
            } else {
                unuppercased_protocol
            }
        } catch (e: UnsupportedOperationException) {
            // A socket that cannot report ALPN also yields null instead of throwing.
            null
        }
    }

    override fun isSupported(): Boolean {
        val atLeastAndroid10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        return atLeastAndroid10
    }
}
