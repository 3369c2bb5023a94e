package rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces

/**
 * Deeplink launcher module interface for launching VSK deeplinks
 */
interface VskMediaDeeplinkLauncherInterface {
	/**
	 * Suspending; needs a coroutine, and contentId identifies the item to open.
	 */
	suspend fun launchDeeplink(contentId: String) : Unit
}
