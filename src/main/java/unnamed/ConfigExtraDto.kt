/*
 * Carries optional geo, timezone and connection details. Every field is nullable and defaults to
 * null, so any subset of them can be built or decoded.
 */
package unnamed

@SerializableModel
data class ConfigExtraDto(
    val timeSync: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val timezoneName: String? = null,
    val timezoneOffset: Int? = null,
    val asn: String? = null,
    val continentCode: String? = null,
    val clientIp: String? = null,
    val continent: String? = null,
    val mobileConnection: Boolean? = null,
    val geoVersion: String? = null,
    val region: String? = null,
    val country: String? = null,
    val regionCode: String? = null,
    val countryCode: String? = null,
) {
    /**
     * The empty companion object lets extension functions be declared on ConfigExtraDto.Companion.
     */
    companion object;
}
