/*
 * Provides a concrete, final AdapterBase that adds no members or overrides.
 */
package unnamed;

public final class EmptyBaseAdapter extends AdapterBase {
}
