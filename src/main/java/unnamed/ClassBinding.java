/*
 * Immutable holder pairing a key class and a value class with a SessionFactory, stored as passed
 * to the constructor.
 */
package unnamed;

public final class ClassBinding {
    public final Class keyClass;
    public final Class valueClass;
    public final SessionFactory factory;

    public ClassBinding(Class keyClass, Class valueClass, SessionFactory factory) {
        this.keyClass = keyClass;
        this.valueClass = valueClass;
        this.factory = factory;
    }
}
