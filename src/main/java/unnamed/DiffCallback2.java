/*
 * Base for comparing two items: subclasses decide item identity and content equality, and the
 * change payload defaults to null.
 */
package unnamed;

public abstract class DiffCallback2 {

    public DiffCallback2() {
    }

    public Object getChangePayload(Object object, Object object2) {
        return null;
    }

    public abstract boolean areContentsTheSame(Object object, Object object2);

    public abstract boolean areItemsTheSame(Object object, Object object2);
}
