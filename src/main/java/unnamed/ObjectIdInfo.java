/*
 * Immutable record of an object id, its class and an Identity value; toString formats all three
 * and describes the class through ClassNames.describe.
 */
package unnamed;

public final class ObjectIdInfo {
    public final Object id;
    public final Class type;
    public final Identity value;

    public ObjectIdInfo(final Object id, final Class type, final Identity value) {
        this.id = id;
        this.type = type;
        this.value = value;
    }

    @Override
    public final String toString() {
        final Object[] args = { this.id, ClassNames.describe(this.type), this.value };
        return String.format("Object id [%s] (for %s) at %s", (Object[])args);
    }
}
