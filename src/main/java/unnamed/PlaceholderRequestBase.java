/*
 * Final subclass of OnAdRequestListener that adds no members of its own.
 */
package unnamed;

public final class PlaceholderRequestBase extends OnAdRequestListener {
}
