package rbak.dtv.foundation.android.managers

import rbak.dtv.foundation.android.models.enums.FeatureState
import unnamed.MetadataHolder

internal class DatadogDebugLogsOptionSetter(private val option: FeatureState) : suspend (MetadataHolder) -> Unit {
    override suspend fun invoke(pp: MetadataHolder) {
                    // Stored as the enum name, so renaming a FeatureState constant makes older
                    // stored values read back as DISABLED.
                    pp.set(AppConfigManager.Keys.DATADOG_DEBUG_LOGS, option.name)
                }
}
