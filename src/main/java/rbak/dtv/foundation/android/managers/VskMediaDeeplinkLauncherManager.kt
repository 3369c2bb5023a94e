/*
 * Turns a content id such as "rrn:content:<type>:..." into a deeplink URL using the app's deeplink
 * scheme resource, then starts a view activity for it. launchDeeplink only starts a job in its own
 * scope and returns without waiting for the launch.
 */
package rbak.dtv.foundation.android.managers

import android.content.Context
import android.content.Intent
import android.net.Uri

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import rbak.dtv.foundation.android.amazon.alexa.vsk.R
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface

import timber.log.Timber

internal class VskMediaDeeplinkLauncherManager(
    private val appContext: Context,
    dispatcher: CoroutineDispatcher)
    : VskMediaDeeplinkLauncherInterface {
    /**
     * Launched jobs run on the injected dispatcher, apart from the caller's coroutine.
     */
    private val scope = CoroutineScope(dispatcher)

    /**
     * Group 1 captures the text after "rrn:content:" up to the next colon.
     */
    private val regex: Regex by lazy { Regex("^rrn:content:([^:]+):") }
    private val deeplinkScheme: String by lazy {
        appContext.getString(R.string.deeplink_scheme)
    }

    override suspend fun launchDeeplink(contentId: String) {
        scope.launch {
            // Ids that don't match are dropped without logging.
            val match = regex.find(contentId)
            if (match != null) {
                val contentType = match.groups[1]?.value
                // For "rrn:content:videos:42" the URL is
                // "<scheme>://videos/rrn:content:videos:42", with the whole id as the path.
                contentType?.let { type ->
                    val deeplinkUrl = "$deeplinkScheme://$type/$contentId"
                    launchDeeplinkIntent(deeplinkUrl)
                } ?: run {
                    Timber.e("Content type not found in contentId: $contentId")
                }
            }
        }
    }

    private suspend fun launchDeeplinkIntent(deeplinkUrl: String) = withContext(Dispatchers.IO) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl)).apply {
            // NEW_TASK lets a non-activity context start an activity; CLEAR_TASK clears that task
            // first.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        // Launches only when some activity can handle the URL.
        if (intent.resolveActivity(appContext.packageManager) != null) {
            try {
                appContext.startActivity(intent)
            } catch (securityException: SecurityException) {
                Timber.e(securityException, "SecurityException when trying to start activity for: $deeplinkUrl")
            }
        }
    }
}
