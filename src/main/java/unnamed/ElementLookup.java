/*
 * Contract for finding an element's index and testing whether it is present.
 */
package unnamed;

public interface ElementLookup {

    int indexOf(Object obj);

    boolean contains(Object obj);
}
