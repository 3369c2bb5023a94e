/*
 * Writes one debug log line per media load; null arguments print as null.
 */
package unnamed

import timber.log.Timber

object MediaDebug {
    fun logLoad(assetId: String?, title: String?, streamUrl: String?) {
        Timber.d("load media: assetId=%s title=%s url=%s", assetId, title, streamUrl)
    }
}
