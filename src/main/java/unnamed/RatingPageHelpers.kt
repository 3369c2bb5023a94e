package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Objects
import timber.log.Timber

/**
 * Opens the store's rating page, the web address the account screen's "Rate the app" falls back to
 * when no store app takes the review, in the app that views it (the browser).
 */
object MiscHelpers {
    @JvmStatic
    fun openRatingPage(ctx: Context, ratingUrl: String) {
        val uri = Uri.parse(ratingUrl)
        val intent = Intent("android.intent.action.VIEW", Objects.requireNonNull<Uri>(uri))
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // If no activity handles the URI, the failure is logged and nothing is thrown; errors
        // from startActivity are logged too.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            try {
                ctx.startActivity(intent)
                return
            } catch (e: Exception) {
                Timber.e(e, "Unable to open web page for rating")
            }
        } else {
            Timber.e("Unable to open web page for rating")
        }
    }
}
