/*
 * Groups child ValueElements in a list and answers getCode and getLabel by delegating to the child
 * when there is exactly one. Equality and hashing follow the children list, so composites with
 * equal children in the same order are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeValue extends ValueElement implements Iterable
{
    public final ArrayList children;

    public CompositeValue() {
        super();
        this.children = new ArrayList();
    }

    @Override
    public final int getCode() {
        // With zero or several children ErrorUtil.fail() is called, and 0 is returned only if that
        // call returns.
        if (this.children.size() == 1) {
            return ((ValueElement)this.children.get(0)).getCode();
        }
        ErrorUtil.fail();
        return 0;
    }

    @Override
    public final String getLabel() {
        // Same single-child rule as getCode; otherwise null follows ErrorUtil.fail().
        if (this.children.size() == 1) {
            return ((ValueElement)this.children.get(0)).getLabel();
        }
        ErrorUtil.fail();
        return null;
    }

    @Override
    public final boolean equals(final Object o) {
        return o == this || (o instanceof CompositeValue && ((CompositeValue)o).children.equals(this.children));
    }

    @Override
    public final int hashCode() {
        return this.children.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return this.children.iterator();
    }
}
