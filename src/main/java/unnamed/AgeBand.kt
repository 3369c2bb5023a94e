package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An age band content can be restricted to: its [key], the [label] shown for it and the maturity
 * rating [badges] it admits.
 */
@Serializable
@SerialName("rbak.dtv.api.android.models.common.AgeBandModel")
data class AgeBand(
    val key: BandKey,
    val label: String?,
    val badges: List<Location>? = emptyList(),
)
