/*
 * Rewrites deep links carried in intent extras into fresh-task ACTION_VIEW intents, and detects
 * whether an intent carries a deep link. It also reads regex match groups by name or by index,
 * depending on API level.
 */
package rbak.dtv.foundation.android.extensions

import android.content.Intent
import android.net.Uri
import android.os.Build
import unnamed.CollectionUtils
import unnamed.DeeplinkLogger

private const val BRAZE_DEEP_LINK_KEY = "uri"
private const val FIRETV_DEEP_LINK_KEY = "contentId"

fun Intent.handleColdStartBrazeDeeplink() = handleDeeplink(BRAZE_DEEP_LINK_KEY)

fun Intent.handleFireTvDeepLink() = handleDeeplink(FIRETV_DEEP_LINK_KEY)

/**
 * When the extra is present, a new intent replaces the original so the link opens in a cleared
 * task. Otherwise the original intent is returned.
 */
private fun Intent.handleDeeplink(deeplinkKey: String): Intent {
    getStringExtra(deeplinkKey)?.let { deeplink ->
        Uri.parse(deeplink)?.let { uri ->
            return Intent(Intent.ACTION_VIEW, uri).apply {
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }
    }

    return this
}

/**
 * && binds tighter than ||. The result is true for a VIEW intent with data, or for either extra
 * key regardless of the action.
 */
fun Intent.isDeeplink(): Boolean =
    data != null && action == Intent.ACTION_VIEW ||
            extras?.containsKey(BRAZE_DEEP_LINK_KEY) == true ||
            extras?.containsKey(FIRETV_DEEP_LINK_KEY) == true

/**
 * On API 26 and later the lookup is by name and groupIndex is ignored.
 */
fun MatchGroupCollection.getValue(key: String, groupIndex: Int = -1): String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    ((this as? MatchNamedGroupCollection)
        ?: run {
            DeeplinkLogger.warn("Retrieving groups by name is not supported on this platform.")
            return null
        }
            ).run {
        get(key)
    }
} else {
    // Below API 26, a non-negative groupIndex selects that group, and a negative one takes the
    // last group.
    val group = if (groupIndex >= 0) {
        (this as MatchNamedGroupCollection).get(groupIndex)
    } else {
        CollectionUtils.lastOrNull(this)
    }

    group
}?.value
