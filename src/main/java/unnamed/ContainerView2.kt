/*
 * Holds one id; toString prints it under the name ContainerView.
 */
package unnamed

data class ContainerView2(
    val id: String
) {
    override fun toString(): String {
        return "ContainerView(id=$id)"
    }
}
