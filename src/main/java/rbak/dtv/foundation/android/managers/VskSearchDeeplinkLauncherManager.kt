package rbak.dtv.foundation.android.managers

import android.content.Context
import android.content.Intent
import android.net.Uri

import rbak.dtv.foundation.android.amazon.alexa.vsk.R
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber


internal class VskSearchDeeplinkLauncherManager(
    private val appContext: Context,
) : VskSearchDeeplinkLauncherInterface {

    /**
     * The scheme string resource is read on first use only and then reused for every later launch.
     */
    private val deeplinkScheme: String by lazy {
        appContext.getString(R.string.deeplink_scheme)
    }

    override suspend fun launchDeeplink(searchQuery: String) {
        // Uri.encode escapes the query, so "cats & dogs" becomes q=cats%20%26%20dogs and cannot
        // add extra query parameters.
        val deeplinkUrl = "$deeplinkScheme://search?q=${Uri.encode(searchQuery)}"
        val deeplinkUri = Uri.parse(deeplinkUrl)

        withContext(Dispatchers.Main) {
            val intent = Intent(Intent.ACTION_VIEW, deeplinkUri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            if (intent.resolveActivity(appContext.packageManager) == null) {
                return@withContext
            }

            try {
                appContext.startActivity(intent)
            } catch (e: SecurityException) {
                Timber.e(e, "SecurityException when trying to start activity for: $deeplinkUrl")
            }
        }
    }
}
