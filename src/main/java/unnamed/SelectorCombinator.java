/*
 * Three constants; ordinal and values() follow declaration order, DESCENDANT first.
 */
package unnamed;

public enum SelectorCombinator
{
    DESCENDANT, CHILD, FOLLOWS;

    private SelectorCombinator()
    {
    }
}
