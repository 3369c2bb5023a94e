package unnamed;

import java.util.RandomAccess;

/**
 * Base for {@link AbstractList2} implementations that carry the {@link RandomAccess} marker
 * interface.
 */
public abstract class RandomAccessList extends AbstractList2 implements RandomAccess {
  protected RandomAccessList() {
    super(false);
  }
}
