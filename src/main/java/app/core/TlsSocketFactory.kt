/*
 * Wraps a TLS socket factory so each socket it creates has SSLv3 removed from its enabled
 * protocols. Every createSocket overload forwards its arguments to the delegate and passes the
 * result through filterSslv3Protocols, while the cipher suite queries go straight to the delegate.
 */
package app.core

import com.braze.support.BrazeLogger
import com.braze.support.BrazeLogger.brazelog
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

class TlsSocketFactory : SSLSocketFactory() {
    /**
     * The context is initialized with null key managers, trust managers and random source, so
     * platform defaults are used; it is created once per factory.
     */
    private val delegate: javax.net.ssl.SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, null, null) }.socketFactory

    override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

    override fun createSocket(s: Socket, host: String, port: Int, autoClose: Boolean): Socket =
        filterSslv3Protocols(delegate.createSocket(s, host, port, autoClose))

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        filterSslv3Protocols(delegate.createSocket(address, port, localAddress, localPort))

    override fun createSocket(host: String, port: Int, localAddress: InetAddress, localPort: Int): Socket =
        filterSslv3Protocols(delegate.createSocket(host, port, localAddress, localPort))

    override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

    override fun createSocket(host: String, port: Int): Socket =
        filterSslv3Protocols(delegate.createSocket(host, port))

    override fun createSocket(): Socket =
        filterSslv3Protocols(delegate.createSocket())

    override fun createSocket(address: InetAddress, port: Int): Socket =
        filterSslv3Protocols(delegate.createSocket(address, port))

    /**
     * Enables every protocol the socket supports except SSLv3, including supported ones that were
     * disabled; non-SSL sockets pass through unchanged. For example, supported [SSLv3, TLSv1,
     * TLSv1.2] becomes enabled [TLSv1, TLSv1.2].
     */
    fun filterSslv3Protocols(socket: Socket): Socket {
        if (socket is SSLSocket) {
            val filteredProtocols = mutableListOf<String>()
            for (protocol in socket.supportedProtocols) {
                if ("SSLv3" != protocol) {
                    filteredProtocols.add(protocol)
                }
            }
            brazelog(priority = BrazeLogger.Priority.V, message = EnabledProtocolsMessage(filteredProtocols))
            socket.enabledProtocols = filteredProtocols.toTypedArray()
        }
        return socket
    }
}
