package unnamed

import androidx.media3.common.util.Util
import java.util.UUID

/** The DRM of a stream: its key system (e.g. "widevine") and license server. */
data class DrmInfo(
    val keySystem: String?,
    val licenseUrl: String?,
) {
    /** The key system's scheme, or null when the key system is unknown. */
    val uuid: UUID?
        get() = keySystem?.let { Util.getDrmUuid(it) }

    val isValid: Boolean
        get() = uuid != null && !licenseUrl.isNullOrBlank()
}
