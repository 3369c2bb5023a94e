/*
 * Wraps client info; toString labels it Network.
 */
package unnamed

data class NetworkHolder(
    val client: ClientInfo2
) {
    override fun toString(): String = "Network(client=$client)"
}
