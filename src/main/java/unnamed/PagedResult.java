/*
 * Immutable holder for a list and two ints; the constructor's rootId goes into pageIndex and
 * parentId goes into pageSize.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class PagedResult {
    public final int pageIndex;
    public final int pageSize;
    public final List items;

    public PagedResult(ArrayList arrayList, int rootId, int parentId) {
        this.pageIndex = rootId;
        this.pageSize = parentId;
        this.items = arrayList;
    }
}
