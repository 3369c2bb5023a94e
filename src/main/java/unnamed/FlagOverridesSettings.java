/*
 * A value type with no fields whose equality, hash code and text all fix allowLocalOverrides at
 * false.
 */
package unnamed;

// Settings without local flag overrides; all instances are equal.
public final class FlagOverridesSettings {

    public FlagOverridesSettings() {
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, because instanceof is false for it.
        if (!(obj instanceof FlagOverridesSettings)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: every instance hashes to the same value, the hash of false.
        return Boolean.hashCode(false);
    }

    @Override
    public final String toString() {
        return "FlagOverridesSettings(allowLocalOverrides=false)";
    }
}
