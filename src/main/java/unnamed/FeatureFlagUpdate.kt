/*
 * Feature-flag action that turns one named flag on or off. equals and hashCode both use the name
 * and the enabled value, so two updates for the same flag and state are equal.
 */
package unnamed

class FeatureFlagUpdate(
    val flagName: String,
    val enabled: Boolean,
) : FeatureFlagAction() {
    override fun equals(value: Any?): Boolean {
        if (this === value) {
            return true
        }

        if (value !is FeatureFlagUpdate) {
            return false
        }

        val result = value as FeatureFlagUpdate

        if (this.flagName != result.flagName) {
            return false
        }
        if (this.enabled != result.enabled) {
            return false
        }


        return true
    }

    override fun hashCode(): Int {
        return this.flagName.hashCode()
            .times(31)
            .plus(this.enabled.hashCode())
    }

    override fun toString(): String {
        // Printed under the label UpdateFeatureFlag rather than the class name.
        return "UpdateFeatureFlag(flagName=" + this.flagName + ", enabled=" + this.enabled + ")"
    }
}
