/*
 * Maps a protocol string to its HttpProtocol by exact comparison with each value's protocolName,
 * checked top to bottom. HTTP_3 is the exception: it matches any string starting with its name.
 * Unknown strings are reported through Errors.fail, after which the function returns null.
 */
package unnamed

fun parseProtocol(protocol: String): HttpProtocol? =
    when {
        protocol == HttpProtocol.protocolName(HttpProtocol.HTTP_1_0) -> HttpProtocol.HTTP_1_0
        protocol == HttpProtocol.protocolName(HttpProtocol.HTTP_1_1) -> HttpProtocol.HTTP_1_1
        protocol == HttpProtocol.protocolName(HttpProtocol.H2_PRIOR_KNOWLEDGE) -> HttpProtocol.H2_PRIOR_KNOWLEDGE
        protocol == HttpProtocol.protocolName(HttpProtocol.HTTP_2) -> HttpProtocol.HTTP_2
        protocol == HttpProtocol.protocolName(HttpProtocol.SPDY_3) -> HttpProtocol.SPDY_3
        protocol == HttpProtocol.protocolName(HttpProtocol.QUIC) -> HttpProtocol.QUIC
        protocol.startsWith(HttpProtocol.protocolName(HttpProtocol.HTTP_3)) -> HttpProtocol.HTTP_3
        else -> {
            Errors.fail("Unexpected protocol: $protocol")
            null
        }
    }
