/*
 * Marks a List as RandomAccess and adds tail, which takes an int.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList tail(int i);
}
