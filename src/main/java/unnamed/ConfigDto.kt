/*
 * Mutable serializable configuration record; only heartbeatIntervalMs and omEnabled are
 * non-nullable, so every other field can hold null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class ConfigDto(
        var dataPoints: DataPoints?,
        var customerCode: String?,
        var connectorList: String?,
        var configurationId: String?,
        var endpoints: AppVersion?,
        var contentMilestones: List<String>?,
        var adMilestones: List<String>?,
        var contentQv: List<String>?,
        var adQv: List<String>?,
        var heartbeatIntervalMs: Long,
        var appSessionTimeoutMinutes: Int?,
        var omEnabled: Boolean
)
