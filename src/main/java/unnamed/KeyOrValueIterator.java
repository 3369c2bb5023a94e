/*
 * Iterator over a ValueSource whose next returns the whole entry when type is 0 and only the
 * entry's value otherwise.
 */
package unnamed;

public final class KeyOrValueIterator extends EntryIterator {
  public final byte type;

  public KeyOrValueIterator(ValueSource src, byte type) {
    super(src);
    this.type = type;
  }

  @Override
  public final Object next() {
    switch (type) {
      case 0:
        return nextEntry();
      default:
        return nextEntry().value;
    }
  }
}
