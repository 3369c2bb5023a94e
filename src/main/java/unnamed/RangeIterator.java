/*
 * Abstract Cursor over the inclusive range from lowerBound to upperBound. The position starts one
 * step before the lower bound, and each next call advances it and reports whether it is still at
 * or below the upper bound. checkInRange reports an error whenever the position lies outside the
 * range, including before the first next call.
 */
package unnamed;

public abstract class RangeIterator implements Cursor {
  public final long lowerBound;
  public final long upperBound;
  public long position;

  public RangeIterator(long lowerBound, long upperBound) {
    this.lowerBound = lowerBound;
    this.upperBound = upperBound;
    // With bounds 3 and 5, next returns true at positions 3, 4 and 5 and false at 6.
    this.position = this.lowerBound - 1;
  }

  @Override
  public final boolean next() {
    this.position++;
    return !(this.position > this.upperBound);
  }

  public final void checkInRange() {
    if (position < lowerBound || position > upperBound) {
      Errors.noSuchElement();
    }
  }
}
