package rbak.dtv.foundation.android.amazon.catalog.launcher.extensions

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import rbak.dtv.foundation.android.amazon.catalog.launcher.R

/**
 * These extension functions are used to send the capabilities of the app to the Amazon Catalog launcher.
 */

/**
 * The name of the Amazon Catalog launcher package
 */
private const val AMAZON_LAUNCHER_PACKAGE = "com.amazon.tv.launcher"

/**
 * The action to send the capabilities to the Amazon Catalog launcher
 */
private const val CAPABILITIES_ACTION = "com.amazon.device.CAPABILITIES"

/**
 * The keys of the data extra name and the partner id extras
 */
private const val DATA_EXTRA_NAME_KEY = "amazon.intent.extra.DATA_EXTRA_NAME"
private const val PARTNER_ID_KEY = "amazon.intent.extra.PARTNER_ID"

/**
 * This is the name of the extra that holds the content id
 */
const val DATA_EXTRA_NAME_VALUE = "contentId"

/**
 * Get the name of the main activity for this app
 */
fun Context.getLauncherActivityName(): String? {
	// Resolves this app's own launcher activity. The result is null when the package declares no
	// ACTION_MAIN/CATEGORY_LAUNCHER activity.
	val packageManager = packageManager

	val intent = Intent(Intent.ACTION_MAIN)
	intent.addCategory(Intent.CATEGORY_LAUNCHER)
	intent.setPackage(packageName)

	val resolveInfo = packageManager.resolveActivity(intent, 0)
	if (resolveInfo != null && resolveInfo.activityInfo != null) {
		val activityInfoPackage = resolveInfo.activityInfo.packageName
		val activityInfoName = resolveInfo.activityInfo.name
		val component = ComponentName(activityInfoPackage, activityInfoName)

		// Only the class name is returned; callers pair it with their own packageName.
		return component.className
	}

	return null
}

/**
 * Send the capabilities of this app to the Amazon device
 */
fun Context.sendAmazonBroadcastCapabilities(
	isUserLoggedIn: Boolean = false,
    isAmazonTV: Boolean,
) {
	// The flag is a string resource compared with the literal "true". Any other text, such as
	// "True", disables the broadcast.
	val isCatalogLauncherEnabled = getString(R.string.is_catalog_launcher_enabled) == "true"
	if (isAmazonTV && isCatalogLauncherEnabled) {
		val launcherActivityName = getLauncherActivityName()

		// Without a launcher activity to point at, nothing is sent.
		if (launcherActivityName != null) {
			Intent().apply {
				setPackage(AMAZON_LAUNCHER_PACKAGE)
				action = CAPABILITIES_ACTION

				// Each broadcast carries exactly one set of extras: play for logged-in users,
				// sign-in otherwise.
				when {
					isUserLoggedIn ->
						configurePlayIntent(packageName, launcherActivityName)
					else ->
						configureSignInIntent(packageName, launcherActivityName)
				}

				putExtra(DATA_EXTRA_NAME_KEY, DATA_EXTRA_NAME_VALUE)

				putExtra(
					PARTNER_ID_KEY,
					getString(R.string.catalog_launcher_partner_id)
				)
				// Inside apply, this is the Intent; sendBroadcast resolves to the enclosing
				// Context.
				sendBroadcast(this)
			}
		}
	}
}
