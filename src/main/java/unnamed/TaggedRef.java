/*
 * Pairs an owner with an integer count; also exposes a shared comparator instance as
 * DEFAULT_BUFFER.
 */
package unnamed;

public final class TaggedRef {
    public final RefOwner owner;
    public final int count;
    public static final SortComparator DEFAULT_BUFFER = new SortComparator((byte) 8);

    public TaggedRef(RefOwner owner, int count) {
        this.owner = owner;
        this.count = count;
    }
}
