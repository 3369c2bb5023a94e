/*
 * Final CastDevice2 subclass that only passes its WrapperSource to the base constructor.
 */
package unnamed;

public final class ContextWrapper2 extends CastDevice2 {
    public ContextWrapper2(WrapperSource wrapperSource) {
        super(wrapperSource);
    }
}
