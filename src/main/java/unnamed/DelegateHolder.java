/*
 * Holds one SourceDelegate, fixed at construction in a final field.
 */
package unnamed;

public final class DelegateHolder {

    public final SourceDelegate delegate;

    public DelegateHolder(SourceDelegate delegate) {
        this.delegate = delegate;
    }
}
