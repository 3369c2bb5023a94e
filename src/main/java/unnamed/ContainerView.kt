/*
 * Holds one string id, compared by value through data class equality.
 */
package unnamed

data class ContainerView(
    val id: String
)
