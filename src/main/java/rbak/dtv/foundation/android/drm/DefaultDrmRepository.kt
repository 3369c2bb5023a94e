package rbak.dtv.foundation.android.drm

/**
 * Lifetime of cached DRM entries, in seconds: 30.
 */
private const val DRM_CACHE_TTL_IN_SEC = 30L

private const val DRM_STORE_NAME = "drm-cache"

private const val MOMENTO_TOKEN_CACHE_KEY = "momentoToken"

private const val DRM_USER_TOKEN_HEADER = "X-Drm-UserToken"

private const val DRM_TOKEN_CACHE_KEY = "drmToken"
