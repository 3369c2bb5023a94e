package unnamed

import kotlin.reflect.KProperty
import kotlinx.serialization.builtins.serializer

/**
 * Config property: the host of the Momento functions endpoint that hands out DRM tokens. A
 * property delegated to it reads the current value from the remote configuration on each access.
 */
object DrmTokenMomentoHostConfig : SealedConfigProperties(
    "DRM Token Momento Host",
    "Host of the Momento functions endpoint the DRM token is fetched from.",
    "drm_token_momento_host",
    "https://drm-token.example",
) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): String =
        FeatureFlagRegistry.provider().getValue(this, String.serializer())
}
