/*
 * Picks store-specific behaviour from DeviceInfo: the account store, the update button title, the
 * age-restriction message and how to open the app's store page, with Horizon devices going through
 * the system shell app instead of a URL. It also hands deep links to the default browser.
 */
package rbak.dtv.foundation.android.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.R
import timber.log.Timber
import unnamed.DeviceInfo
import unnamed.isHorizonDevice

fun apiPlatformId(): String {
    return "android"
}

private const val HORIZON_SHELL_PACKAGE = "com.oculus.vrshell"

/**
 * Amazon is tested before Horizon, so a device flagged as both maps to AMAZON.
 */
fun accountStore(deviceInfo: DeviceInfo): AccountStore = when {
    deviceInfo.isAmazonDevice -> AccountStore.AMAZON
    deviceInfo.isHorizonDevice -> AccountStore.META
    else -> AccountStore.GOOGLE_PLAY
}

fun Context.appUpdateButtonTitleId(deviceInfoProvider: DeviceInfo): Int =
    when {
        deviceInfoProvider.isHorizonDevice -> R.string.alert_update_app_button_title_store_horizon
        deviceInfoProvider.isAmazonDevice -> R.string.alert_update_app_button_title_store_amazon
        else -> R.string.alert_update_app_button_title_store
    }

@Composable
fun DeviceInfo.ageRestrictedAccountMessage(): String {
    val storeName = when (accountStore(this)) {
        AccountStore.AMAZON -> stringResource(R.string.content_restriction_age_restricted_account_amazon)
        AccountStore.GOOGLE_PLAY -> stringResource(R.string.content_restriction_age_restricted_account_google_play)
        AccountStore.META ->
            "This account is linked to an age restricted Meta account. Age rating restrictions are defined at a system level."
    }
    return storeName
}

fun Context.appUpdateUrl(isAmazonDevice : Boolean): String =
    when {
        // Both URLs are built from this context's package name, pointing at the Amazon appstore or
        // the Play Store listing.
        isAmazonDevice ->
            "amzn://apps/android?p=$packageName&intent=app_update"
        else ->
            "market://details?id=$packageName"
    }
fun Context.openAppUpdateStore(deviceInfoProvider: DeviceInfo) {
    when {
        deviceInfoProvider.isHorizonDevice ->
            openHorizonStore()
        else ->
            openExternalUrl(appUpdateUrl(deviceInfoProvider.isAmazonDevice), false)
    }
}

private fun Context.openHorizonStore() {
    // The launch intent is null when the shell package is not installed or has no launch activity,
    // which ends in the error toast.
    val storeIntent = packageManager
        .getLaunchIntentForPackage(HORIZON_SHELL_PACKAGE)
        ?.apply {
            putExtra("intent_data", "systemux://store")
            val horizonStoreItemId = getString(R.string.horizon_store_item_id)
            // The uri extra is added only for a non-empty item id resource.
            if (horizonStoreItemId.isNotEmpty()) {
                putExtra("uri", "/item/$horizonStoreItemId")
            }
        }

    if (storeIntent == null) {
        showGenericErrorToast()
        return
    }

    try {
        startActivity(storeIntent)
    } catch (exception: Exception) {
        Timber.e(exception, "Failed to open the Meta Horizon Store")
        showGenericErrorToast()
    }
}

fun Activity.redirectDeepLinkToBrowser(uri: Uri, navigateBeforeNavigatingToBrowser: () -> Unit) {
    val browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER).apply {
        data = uri
    }
    // When no browser resolves, nothing happens and the callback is not run; otherwise the
    // callback runs before the browser starts.
    if (browserIntent.resolveActivity(packageManager) != null) {
        navigateBeforeNavigatingToBrowser()
        startActivity(browserIntent)
    }
}
