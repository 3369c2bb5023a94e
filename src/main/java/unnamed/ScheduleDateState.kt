package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Whether a product's schedule date is shown, sent as `schedule_dates_state`.
 */
@Serializable
enum class ScheduleDateState {
    @SerialName("visible") VISIBLE,
    @SerialName("hidden") HIDDEN,
}
