/*
 * Final subclass of ProtoBuilder2 that only passes its BuilderSource to the superclass.
 */
package unnamed;

public final class ProtoBuilderWrapper
        extends ProtoBuilder2 {
    public ProtoBuilderWrapper(BuilderSource source) {
        super(source);
    }
}
