package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The viewing session the API opened for this device: where it is (country, locale), what it
 * plays (codec, format, quality) and its token.
 */
@Serializable
data class SessionResponseModel(
    val category: String? = null,
    @SerialName("country_code") val countryCode: String,
    val expires: String? = null,
    val locale: String? = null,
    @SerialName("os_family") val osFamily: String? = null,
    @SerialName("remote_addr") val remoteAddr: String? = null,
    val token: String? = null,
    val ua: String? = null,
    val uid: String? = null,
    val codec: String?,
    val format: String?,
    @SerialName("device_group") val deviceGroup: String? = null,
    val quality: String?,
    @SerialName("maturity_rating_age_bands") val maturityRatingAgeBands: List<String>? = null,
)
