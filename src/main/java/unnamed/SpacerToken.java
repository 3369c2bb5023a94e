/*
 * Builds a padded directive whose arguments depend on the spacer type, and compares tokens by that
 * type alone.
 */
package unnamed;

/** Custom spacer token. */
public final class SpacerToken extends PaddedDirective {
    public final SpacerType spacing;

    public SpacerToken(SpacerType spacing) {
        // ZERO passes 2 as the second argument and other types pass 1; only SPACE passes 2 as the
        // third argument, while the others pass null.
        super(
            DirectiveFields.VALUE,
            spacing == SpacerType.ZERO
                ? 2
                : 1,
            spacing == SpacerType.SPACE
                ? Integer.valueOf(2)
                : null
        );

        this.spacing = spacing;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SpacerToken other)) {
            return false;
        }

        SpacerType otherSpacing = other.spacing;
        SpacerType thisSpacing = this.spacing;

        return thisSpacing == otherSpacing;
    }

    @Override
    public int hashCode() {
        return this.spacing.hashCode();
    }
}
