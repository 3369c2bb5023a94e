/*
 * Declares one test deciding whether a given filterable event is accepted.
 */
package unnamed;

public interface EventFilter {
    boolean matches(FilterableEvent event);
}
