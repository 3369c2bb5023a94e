/*
 * Value object for AEAD parameters identified by a key URI and an output prefix variant. Equality
 * and hashing use both fields. hasIdRequirement reports whether the variant differs from
 * NO_PREFIX.
 */
package unnamed;

import java.util.Objects;

public final class LegacyKmsAeadParameters extends AeadParameters {
    public final String keyUri;
    public final DataSource variant;

    public LegacyKmsAeadParameters(String keyUri, DataSource variant) {
        this.keyUri = keyUri;
        this.variant = variant;
    }

    @Override
    public final boolean hasIdRequirement() {
        // Any variant other than NO_PREFIX counts as requiring an id.
        return this.variant != DataSource.NO_PREFIX;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        // instanceof also rejects null, and it admits only this parameter type.
        if (!(obj instanceof LegacyKmsAeadParameters)) {
            return false;
        }
        LegacyKmsAeadParameters other = (LegacyKmsAeadParameters) obj;
        return other.keyUri.equals(this.keyUri) && other.variant == this.variant;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Putting the class object into the hash separates these from other types that hold the
        // same field values.
        return Objects.hash(LegacyKmsAeadParameters.class, this.keyUri, this.variant);
    }

    @Override // java.lang.Object
    public final String toString() {
        String variantName = this.variant.name;
        return VectorPathBuildersKt.appendFourAndBuild(new StringBuilder("LegacyKmsAead Parameters (keyUri: "), this.keyUri, ", variant: ", variantName, ")");
    }
}
