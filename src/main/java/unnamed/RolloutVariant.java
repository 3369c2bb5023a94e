/*
 * Value object for a pair of rollout id and variant id. Its equals, hashCode and toString are
 * built over both strings.
 */
package unnamed;

public final class RolloutVariant extends RolloutVariantBase {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RolloutVariantBase)) {
            return false;
        }
        RolloutVariant rolloutVariant = (RolloutVariant) ((RolloutVariantBase) o);
        // Both ids are compared with equals, so a null id in this object throws
        // NullPointerException.
        return this.rolloutId.equals(rolloutVariant.rolloutId) && this.variantId.equals(rolloutVariant.variantId);
    }

    @Override
    public final int hashCode() {
        // Computes (hash(rolloutId) ^ 1000003) * 1000003, then XORs in hash(variantId). For
        // example, two ids that both hash to 0 give 1000003 squared, wrapped to 32 bits.
        int easeIn = ((this.rolloutId.hashCode() ^ 1000003) * 1000003);
        return easeIn ^ variantId.hashCode();
    }

    @Override
    public final String toString() {
        String variantId = this.variantId;
        StringBuilder rolloutVariant = new StringBuilder();
        rolloutVariant.append("RolloutVariant{rolloutId=");
        rolloutVariant.append(this.rolloutId);
        rolloutVariant.append(", variantId=");
        // The builder already holds the prefix and rolloutId; appendTwoStrings receives the
        // variant id and the closing brace.
        return VectorPathUtils.appendTwoStrings(rolloutVariant, variantId, "}");
    }
}
