/*
 * Lazily computes a value from nodes: type 0 yields the classifier of the first KType, and other
 * types yield nodes without a leading and a trailing empty string.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.reflect.KType;

public final class ListSupplier implements NodeFactory {
    public final byte getType;
    public final ArrayList nodes;

    @Override
    public final Object invoke() {
        switch (this.getType) {
            case 0:
                // Needs at least one element; get(0) on an empty list throws
                // IndexOutOfBoundsException.
                return ((KType) this.nodes.get(0)).getClassifier();
            default:
                ArrayList list = this.nodes;
                if (list.isEmpty()) {
                    return EmptyList.INSTANCE;
                }
                ArrayList list2 = this.nodes;
                int i = 0;
                // The result is a subList view of nodes. Example: ["", "a", ""] gives ["a"], ["",
                // ""] gives [], and [""] also gives [] because only the trailing trim applies to a
                // single element.
                if (((CharSequence) CollectionUtils.first(list2)).length() == 0 && this.nodes.size() > 1) {
                    i = 1;
                }
                return list2.subList(i, ((CharSequence) CollectionUtils.last(list2)).length() == 0 ? this.nodes.size() - 1 : this.nodes.size());
        }
    }

    public ListSupplier(ArrayList nodes, byte type) {
        this.getType = type;
        this.nodes = nodes;
    }
}
