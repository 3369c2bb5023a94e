package rbak.start

import android.content.Intent
import android.content.pm.ResolveInfo
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowApplicationPackageManager

/**
 * The start's package manager: Robolectric's, except that an intent with a selector and no component resolves through
 * its selector, as Android resolves it (e.g. `Intent.makeMainSelectorActivity(ACTION_MAIN, CATEGORY_APP_BROWSER)`
 * finds the device's browser app, whatever data the intent carries). [StartRunner] installs it for every start.
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
class SelectorPackageManager : ShadowApplicationPackageManager() {
    @Implementation
    override fun queryIntentActivities(intent: Intent, flags: Int): List<ResolveInfo> {
        val selector = intent.selector
        return super.queryIntentActivities(if (selector != null && intent.component == null) selector else intent, flags)
    }
}
