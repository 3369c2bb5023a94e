/*
 * Resolves a request object to a result of unspecified type.
 */
package unnamed;

public interface Resolver2 {
    Object resolve(ResolveRequest request);
}
