/*
 * Judges a Format three ways: acceptance, resolution to a FilterResult, and priority.
 * DEFAULT_FILTER is a shared instance.
 */
package unnamed;

public interface RequestFilter {

    RequestFilter DEFAULT_FILTER = new DefaultRequestFilter((byte) 5);

    boolean accepts(Format format);

    FilterResult resolve(Format format);

    int priority(Format format);
}
