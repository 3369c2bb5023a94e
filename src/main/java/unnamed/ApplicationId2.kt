/*
 * Wraps a single application id; toString prints it as Application(id=...).
 */
package unnamed

data class ApplicationId2(
    val id: String,
) {
    override fun toString(): String = "Application(id=$id)"
}
