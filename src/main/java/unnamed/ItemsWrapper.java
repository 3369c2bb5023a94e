/*
 * Wrapper subtype that holds only the item source given at construction.
 */
package unnamed;

public final class ItemsWrapper extends AbstractWrapper {
    public final ItemSource source;

    public ItemsWrapper(ItemSource source) {
        this.source = source;
    }
}
