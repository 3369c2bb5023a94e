/*
 * Fills an outgoing intent with extras that tell the receiver how to launch this app: a view
 * action, the package name, the activity class and the new-task flag. The play and sign-in
 * variants write the same values under different key sets. The capabilities broadcast calls
 * exactly one of them, chosen by login state, so a given broadcast carries only one set.
 */
package rbak.dtv.foundation.android.amazon.catalog.launcher.extensions

import android.content.Intent

/**
 * The keys used to generate the configured play intent
 */
private const val PLAY_INTENT_ACTION_KEY = "amazon.intent.extra.PLAY_INTENT_ACTION"
private const val PLAY_INTENT_PACKAGE_KEY = "amazon.intent.extra.PLAY_INTENT_PACKAGE"
private const val PLAY_INTENT_CLASS_KEY = "amazon.intent.extra.PLAY_INTENT_CLASS"
private const val PLAY_INTENT_FLAGS_KEY = "amazon.intent.extra.PLAY_INTENT_FLAGS"

/**
 * The keys used to generate the configured sign in intent
 */
private const val SIGNIN_INTENT_ACTION_KEY = "amazon.intent.extra.SIGNIN_INTENT_ACTION"
private const val SIGNIN_INTENT_PACKAGE_KEY = "amazon.intent.extra.SIGNIN_INTENT_PACKAGE"
private const val SIGNIN_INTENT_CLASS_KEY = "amazon.intent.extra.SIGNIN_INTENT_CLASS"
private const val SIGNIN_INTENT_FLAGS_KEY = "amazon.intent.extra.SIGNIN_INTENT_FLAGS"



/**
 * Called for logged-in users; mainActivityClass is the launcher activity name resolved through the
 * package manager.
 */
fun Intent.configurePlayIntent(
	packageName: String,
	mainActivityClass: String,
) {

	putExtra(PLAY_INTENT_ACTION_KEY, Intent.ACTION_VIEW)
	putExtra(PLAY_INTENT_PACKAGE_KEY, packageName)
	putExtra(PLAY_INTENT_CLASS_KEY, mainActivityClass)
	// The flag is stored as an Int extra, so it has to be read back as an integer.
	putExtra(
		PLAY_INTENT_FLAGS_KEY,
		Intent.FLAG_ACTIVITY_NEW_TASK,
	)
}

/**
 * Called for users who are not logged in, with the same package and activity as the play variant.
 */
fun Intent.configureSignInIntent(
	packageName: String,
	mainActivityClass: String,
) {
	putExtra(SIGNIN_INTENT_ACTION_KEY, Intent.ACTION_VIEW)
	putExtra(SIGNIN_INTENT_PACKAGE_KEY, packageName)
	putExtra(SIGNIN_INTENT_CLASS_KEY, mainActivityClass)
	putExtra(
		SIGNIN_INTENT_FLAGS_KEY,
		Intent.FLAG_ACTIVITY_NEW_TASK,
	)
}
