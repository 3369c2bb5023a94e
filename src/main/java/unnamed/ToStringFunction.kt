/*
 * A singleton function returning its String argument unchanged, since String.toString returns
 * itself.
 */
package unnamed

object ToStringFunction : Function1<String, String> {
    override operator fun invoke(none: String) = none.toString()
}
