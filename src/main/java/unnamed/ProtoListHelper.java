/*
 * Prepares a list field, reached through UnsafeAccess at an offset, for appending. growMutableList
 * reads the current list and, when it is empty or read-only, builds a writable replacement and
 * writes it back into the object. It then returns whichever list the caller should add to. The
 * replacement's class follows the kind of list found.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoListHelper extends ListSchema {
    /**
     * The class of the wrapper that Collections.unmodifiableList returns, kept so such wrappers
     * can be recognised by class.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.emptyList()).getClass();

    // Returns the list stored at the given offset, replaced by a mutable copy with room for i more elements where needed.
    public static List growMutableList(int i, long j, Object obj) {
        AbstractList arrayList;
        List list = (List) UnsafeAccess.getObject(j, obj);
        // An empty list is always replaced, even a writable one, by a new list with capacity i. A
        // null field would fail at this isEmpty call.
        if (list.isEmpty()) {
            if (list instanceof ProtoList) {
                arrayList = new MutableStringList(i);
            } else if ((list instanceof NonBoxingCollection) && (list instanceof ResizableList)) {
                arrayList = ((ResizableList) list).copyWithCapacity(i);
            } else {
                arrayList = new ArrayList(i);
            }
            UnsafeAccess.putObject(obj, j, arrayList);
            return arrayList;
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
            ArrayList arrayList2 = new ArrayList(list.size() + i);
            arrayList2.addAll(list);
            UnsafeAccess.putObject(obj, j, arrayList2);
            return arrayList2;
        } else if (list instanceof UnmodifiableStringList) {
            MutableStringList stringList = new MutableStringList(list.size() + i);
            stringList.addAll((UnmodifiableStringList) list);
            UnsafeAccess.putObject(obj, j, stringList);
            return stringList;
        } else if ((list instanceof NonBoxingCollection) && (list instanceof ResizableList)) {
            ResizableList resizableList = (ResizableList) list;
            // A resizable list that is still modifiable skips this copy and falls through to be
            // returned unchanged.
            if (!resizableList.modifiable) {
                MutableStringList copy = resizableList.copyWithCapacity(((MutableStringList) list).elements.size() + i);
                UnsafeAccess.putObject(obj, j, copy);
                return copy;
            }
        }
        // Any list not matched above, such as an already writable ArrayList, is returned without
        // copying, and the field is left untouched.
        return list;
    }
}
