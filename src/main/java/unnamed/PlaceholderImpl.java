/*
 * Empty implementation of Placeholder with no state or members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {}
