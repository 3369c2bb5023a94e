/*
 * A List type that adds one accessor, getItem, returning an Object.
 */
package unnamed;

import java.util.List;

public interface ValueList extends List {
   Object getItem();
}
