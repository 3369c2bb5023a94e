package unnamed

/**
 * The DRM license details of the video being played: its license URL and the auth headers the
 * license request carries. Implemented by DefaultDrmRepository.
 */
interface DrmRepository {
    /** The license URL of the current video; null before one is set. */
    fun getCurrentLicenseUrl(): String?

    fun setCurrentLicenseUrl(licenseUrl: String)

    /** Headers that authorize the license request; null when there is no DRM token. */
    fun getDrmAuthHeaderMap(): Map<String, String>?
}
