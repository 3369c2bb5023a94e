/*
 * Listener that can run a block within a scope and answer a check given a continuation.
 */
package unnamed;

public interface ResultFilter extends Listener{
    public abstract Object execute (ScopeHandle scope, ap4 block, ccb continuation);
    public abstract Boolean check (j92 continuation);
} // interface ResultFilter
