/*
 * URLProtocol pairs a scheme name with a default port stored as a Short, and it rejects names
 * containing any character that changes when lowercased. Equality and hashing both use the name
 * and the port, and the companion holds a shared HTTP instance and a name-keyed map of five
 * schemes.
 */
package unnamed

import java.io.Serializable

public class URLProtocol(public val name: String, defaultPort: Int) : Serializable {
    public val defaultPort: Short

    init {
        // toShort truncates, so 65535 becomes -1.
        this.defaultPort = defaultPort.toShort()
        // An empty name passes, as do digits and symbols, but "Http" fails at 'H'.
        for (element in this.name) {
            if (element.lowercaseChar() != element) {
                fail("All characters should be lower case")
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is URLProtocol &&
            this.name == other.name &&
            this.defaultPort == other.defaultPort
    }

    override fun hashCode(): Int = 31 * this.name.hashCode() + defaultPort.hashCode()

    override fun toString(): String = "URLProtocol(name=$name, defaultPort=$defaultPort)"

    public companion object {
        public val HTTP: URLProtocol = URLProtocol("http", 80)

        /**
         * The map's "http" entry is the same instance as HTTP.
         */
        public val byName: Map<String, URLProtocol> = listOf(
            HTTP,
            URLProtocol("https", 443),
            URLProtocol("ws", 80),
            URLProtocol("wss", 443),
            URLProtocol("socks", 1080),
        ).associateBy(URLProtocol::name)
    }
}
