/*
 * An immutable settings bundle: a shared core configuration plus a client token, an environment, a
 * variant, an optional service and version, a crash-report flag and extra entries. Equality and
 * hashing cover all eight properties, and only same-module code can construct it.
 */
package unnamed

public class Configuration3 internal constructor(
    internal val coreConfig: CoreConfig,
    internal val clientToken: String,
    internal val env: String,
    internal val variant: String,
    internal val service: String?,
    internal val crashReportsEnabled: Boolean,
    internal val additionalConfig: Map<String, Any?>,
    internal val version: String?
) {

    companion object {
        /**
         * Baseline core settings: two false flags, no entries, medium and average levels, and the
         * default connection on the US1 site. The queue strategy has two callbacks that do nothing
         * and uses the IGNORE_NEWEST drop policy.
         */
        internal val DEFAULT = CoreConfig(
            false,
            false,
            emptyMap(),
            SizeLevel.MEDIUM,
            Frequency.AVERAGE,
            ConnectionSetting.DEFAULT,
            Site.US1,
            ProcessingLevel.MEDIUM,
            QueueLimitStrategy(
                { },
                { },
                DropPolicy.IGNORE_NEWEST
            )
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the class is not open, this is-check matches only Configuration3 instances.
        if (other !is Configuration3) return false
        return coreConfig == other.coreConfig &&
            clientToken == other.clientToken &&
            env == other.env &&
            variant == other.variant &&
            service == other.service &&
            crashReportsEnabled == other.crashReportsEnabled &&
            additionalConfig == other.additionalConfig &&
            version == other.version
    }

    /**
     * Uses the usual 31-multiplier fold in declaration order, so objects that are equal here hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = coreConfig.hashCode()
        result = 31 * result + clientToken.hashCode()
        result = 31 * result + env.hashCode()
        result = 31 * result + variant.hashCode()
        // A null service or version contributes 0.
        result = 31 * result + (service?.hashCode() ?: 0)
        result = 31 * result + crashReportsEnabled.hashCode()
        result = 31 * result + additionalConfig.hashCode()
        result = 31 * result + (version?.hashCode() ?: 0)
        return result
    }

    /**
     * Builds the text field by field in declaration order; nullable values print as null.
     */
    override fun toString(): String {
        var result = "Configuration("
        result += "coreConfig=$coreConfig, "
        result += "clientToken=$clientToken, "
        result += "env=$env, "
        result += "variant=$variant, "
        result += "service=$service, "
        result += "crashReportsEnabled=$crashReportsEnabled, "
        result += "additionalConfig=$additionalConfig, "
        result += "version=$version)"
        return result
    }
}
