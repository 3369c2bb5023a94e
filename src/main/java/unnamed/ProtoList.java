/*
 * A List that also appends byte blocks and gives unmodifiable views.
 */
package unnamed;

import java.util.List;

public interface ProtoList extends List {
    void addFrom(ByteBlock collection);

    List getUnderlyingElements();

    ProtoList getUnmodifiableView();

    Object getElementAt(int i);
}
