package unnamed;

/** The view model component's name for {@link MapBuilder}. */
public final class ImmutableMapBuilder extends MapBuilder {
  public ImmutableMapBuilder(byte kind, int expectedSize) {
    super(kind, expectedSize);
  }
}
