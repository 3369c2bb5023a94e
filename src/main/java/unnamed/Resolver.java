/*
 * Abstract base whose subclasses map a scope and name to an object.
 */
package unnamed;

public abstract class Resolver {
    public Resolver() {}

    public abstract Object resolve(final ResolveScope scope, final String name);

    public Resolver(int variant) {}
}
