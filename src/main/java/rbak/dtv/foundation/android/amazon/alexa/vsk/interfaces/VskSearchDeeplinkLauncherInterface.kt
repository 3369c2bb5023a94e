package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

/**
 * Deeplink launcher module interface for launching VSK deeplinks
 */
interface VskSearchDeeplinkLauncherInterface {
	/**
	 * Suspending; opens the search deeplink for the given query text.
	 */
	suspend fun launchDeeplink(searchQuery: String) : Unit
}
