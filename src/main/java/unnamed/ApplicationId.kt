/*
 * Wraps an application id string; toString prints Application(id=...).
 */
package unnamed

internal data class ApplicationId(val value: String) {
    override fun toString(): String = "Application(id=$value)"
}
