package rbak.dtv.foundation.android.screens.epg.data

internal const val EPG_GUIDE_DATASTORE = "epg-guide-cache"
internal const val EPG_GUIDE_CACHE_KEY = "guides"
/**
 * 86400 seconds is 24 hours of cache lifetime.
 */
internal const val EPG_GUIDE_CACHE_KEY_CACHE_TTL_IN_SEC = 86400L

private const val EPG_LIVE_UPDATE_INTERVAL_SECONDS = 60

private const val GUIDE_FETCH_CONCURRENCY = 2

private const val GUIDE_FETCH_CONCURRENCY_LOW_END = 1
