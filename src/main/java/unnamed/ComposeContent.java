/*
 * A ComposableHolder subtype that adds no members of its own.
 */
package unnamed;

public interface ComposeContent extends ComposableHolder
{
}
