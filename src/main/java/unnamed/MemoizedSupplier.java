package unnamed;

/**
 * Wraps a {@link LazySource} and caches the first value it produces, dropping the delegate afterwards.
 */
public final class MemoizedSupplier implements LazySource {
  /**
   * The sentinel marks "not computed yet" apart from a real null result, so a null from the
   * delegate is cached like any other value.
   */
  public static final Object unsetSentinel = new Object();
  public volatile LazySource delegate;
  public volatile Object cachedValue;

  public MemoizedSupplier() {
  }

  /**
   * Returns the argument itself when it already caches, so wrapping twice adds no extra layer.
   */
  public static LazySource wrap(LazySource supplier) {
    if ((supplier instanceof MemoizedSupplier)) {
      return supplier;
    }
    if ((supplier instanceof CachingSource)) {
      return supplier;
    }
    MemoizedSupplier memoized = new MemoizedSupplier();
    memoized.cachedValue = unsetSentinel;
    memoized.delegate = supplier;
    return memoized;
  }

  @Override
  public final Object get() {
    Object object = this.cachedValue;
    Object object2 = unsetSentinel;
    if (object == object2) {
      LazySource source = this.delegate;
      // A null delegate while the sentinel is still seen means another thread has finished: the
      // value is stored before the delegate is cleared, so re-reading cachedValue returns it.
      if (source == null) {
        object = this.cachedValue;
        return object;
      }
      Object object3 = source.get();
      this.cachedValue = object3;
      this.delegate = null;
      object = object3;
    }
    return object;
  }
}
