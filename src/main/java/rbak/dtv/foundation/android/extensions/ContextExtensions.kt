/*
 * Gathers Context, Activity, Intent and Compose helpers: opening or sharing URLs, a generic error
 * toast, a screen-density bucket, installer and navigation-mode lookups, and edge-to-edge system
 * bar setup. The URL and installer helpers catch failures, log them through Timber and fall back
 * to a toast or a default string instead of throwing. The two activity lookups walk the
 * ContextWrapper chain. EnableEdgeToEdgeUI takes its navigation bar style from navigationBarStyle,
 * which picks a transparent or themed bar through isNavigationBarFullyGestural.
 */
package rbak.dtv.foundation.android.extensions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.provider.Settings.SettingNotFoundException
import android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.LocalActivity
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.fragment.app.FragmentActivity
import java.io.Serializable
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import unnamed.BaseNavigator
import unnamed.DevicePixelRatio
import timber.log.Timber
import unnamed.VideoDimensions

fun Context.openExternalUrl(url: String, browsableOnly: Boolean = true) {
    url.trim().let {
        // A blank or whitespace-only URL is ignored, and no toast is shown.
        if (it.isEmpty()) return
        val uri = Uri.parse(it).takeIf { it.scheme != null }
            ?: Uri.parse("https://${it}")
        val intent = Intent(Intent.ACTION_VIEW, uri.normalizeScheme()).apply {
            if (browsableOnly) {
                // With CATEGORY_BROWSABLE, only activities that declare themselves browsable can
                // receive the intent. Pass false to reach other handlers.
                addCategory(Intent.CATEGORY_BROWSABLE)
            }
        }
        try {
            // Any exception, for example when no app handles the URI, is logged and turned into
            // the generic error toast.
            startActivity(intent, null)
        } catch (e: Exception) {
            Timber.e(e, "Failed to open $url")
            showGenericErrorToast()
        }
    }
}

fun Context.shareUrl(url: String) {
    val shareIntent =
        Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
    // The chooser has a null title and asks the user for a target app.
    startActivity(Intent.createChooser(shareIntent, null), null)
}

fun Context.showGenericErrorToast() {
    Toast.makeText(this, R.string.alert_message_generic_error, Toast.LENGTH_SHORT).show()
}

fun Context.devicePixelRatio(): DevicePixelRatio =
    resources.displayMetrics.density.let { density ->
        when {
            // Upper bounds are inclusive, so density 0.75 gives ONE, 1.5 and 2.0 give TWO, and
            // 2.75 gives THREE.
            density <= 1 -> DevicePixelRatio.ONE
            density <= 2 -> DevicePixelRatio.TWO
            else -> DevicePixelRatio.THREE
        }
    }

fun Context.showConsentPreferencesIfPossible(consentManager: ConsentInterface) {
    // Consent preferences need a FragmentActivity. Any other context only logs an error and shows
    // nothing.
    when(this) {
        is FragmentActivity -> consentManager.showConsentPreferences(this)
        else -> Timber.e("Context is not a FragmentActivity")
    }
}

fun Context.getPackageNameForStore(): String = packageName

private const val INSTALLER_PACKAGE_NAME_UNKNOWN = "unknown"
fun Context.getInstallerPackageName(applicationId: String): String {
    return try {
        // A null installer and any thrown exception, for example when applicationId is not
        // installed, both become "unknown".
        val packageName: String? = packageManager.getInstallerPackageName(applicationId)
        Timber.d("Installer package name: $packageName")
        packageName ?: INSTALLER_PACKAGE_NAME_UNKNOWN
    } catch (e: Exception) {
        Timber.e("Could not retrieve installer package name. Reason: $e")
        INSTALLER_PACKAGE_NAME_UNKNOWN
    }
}


fun Context.findComponentActivity(): ComponentActivity? {
    var context = this
    // The loop follows baseContext through wrapper layers until it finds a ComponentActivity. It
    // returns null once it reaches a context that is not a ContextWrapper.
    while (context is ContextWrapper) {
        if (context is ComponentActivity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Unlike findComponentActivity, this throws IllegalStateException when no Activity is found.
 */
fun Context.findActivity(): Activity {
    // This is the same walk as findComponentActivity, but it matches any Activity.
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    error("Please use only the activity context")
}

@Composable
fun findFragmentActivity(context: Context): FragmentActivity? {
    // The result comes from the LocalActivity composition local. It is null when there is no
    // activity or the activity is not a FragmentActivity.
    return LocalActivity.current as? FragmentActivity
}

private const val NAVIGATION_BAR_MODE = "navigation_mode"
private const val NAVIGATION_BAR_MODE_FULLY_GESTURAL = 2

fun Context.isNavigationBarFullyGestural(): Boolean = try {
    // A missing setting yields the default -1, which counts as not fully gestural.
    Settings.Secure.getInt(contentResolver, NAVIGATION_BAR_MODE, -1) == NAVIGATION_BAR_MODE_FULLY_GESTURAL
} catch (e: SettingNotFoundException) {
    false
}

@Composable
fun navigationBarStyle(context: Context): SystemBarStyle {
   // Fully gestural navigation gets a transparent bar. Otherwise the bar is opaque, using the
   // dark3 or dark4 theme colour as chosen by Value.forDevice and Value.forOrientation.
   return if (context.isNavigationBarFullyGestural())
       SystemBarStyle.dark(Color.Transparent.toArgb())
   else {
       SystemBarStyle.dark(
           Value.forDevice(
               Theme.colors.dark3,
               Value.forOrientation(
                   Theme.colors.dark3,
                   Theme.colors.dark4,
               )
           )
               .toArgb()
       )
   }
}

fun Context.navigateToPlayer(navController: BaseNavigator, productId: String, locale: String? = null, collectionId: String? = null, playerRouterViewModel: PlayerRouterViewModel) {
    // This only forwards its arguments, with this context as the second argument, to
    // selectPlaybackLocation.
    playerRouterViewModel.selectPlaybackLocation(
        navController,
        this,
        productId,
        locale,
        collectionId
    )
}

@Composable
fun ComponentActivity.EnableEdgeToEdgeUI() {
    // Because this runs in composition, the system bar styles are re-applied on every
    // recomposition.
    enableEdgeToEdge(
        SystemBarStyle.dark(Color.Transparent.toArgb()),
        navigationBarStyle(this),
    )

    // LaunchedEffect(Unit) runs the window setup once, when the composable enters composition.
    LaunchedEffect(Unit) {
        window.apply {
            decorView.setBackgroundColor(this@EnableEdgeToEdgeUI.getColor(R.color.black))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The cutout mode attribute exists only from API 28, so older versions skip it.
                attributes.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        }
    }
}

fun MutableState<VideoDimensions>.updateIfChanged(newValue: VideoDimensions) {
    // Only width and height are compared. An equal-sized new instance causes no state write and so
    // no recomposition.
    if (value.let { cur ->
            cur.height != newValue.height || cur.width != newValue.width
        }) { value = newValue }
}

inline fun <reified T : Serializable> Intent.getSerializableIntent(name: String): T? = when {
    // API 33 and later use the typed overload. Older versions safely cast the untyped value,
    // giving null for another type.
    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> getSerializableExtra(name, T::class.java)
    else -> @Suppress("DEPRECATION") getSerializableExtra(name) as? T
}
