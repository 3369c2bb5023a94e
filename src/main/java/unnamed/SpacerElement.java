/*
 * Configures an UnsignedFieldDirective on the paddedNumber spec by spacer type. ZERO passes 2 as
 * the second argument and every other type passes 1, while SPACE passes 2 as the third argument
 * and every other type passes null. Equality and hash use only spacerType.
 */
package unnamed;

public final class SpacerElement extends UnsignedFieldDirective {
    public final SpacerType spacerType;

    public SpacerElement(SpacerType spacerType) {
        super(FieldSpecs.paddedNumber, spacerType == SpacerType.ZERO ? 2 : 1, spacerType == SpacerType.SPACE ? 2 : null);
        this.spacerType = spacerType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SpacerElement) {
            SpacerType spacerType = ((SpacerElement) obj).spacerType;
            if (this.spacerType == spacerType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        SpacerType spacerType = this.spacerType;
        return spacerType.hashCode();
    }
}
