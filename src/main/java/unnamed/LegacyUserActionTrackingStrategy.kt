package unnamed

import android.app.Activity
import android.view.Window

/**
 * Tracks user actions on the window of each resumed activity.
 *
 * @param tracker the [UserActionTracker] attached to the activity windows
 */
internal class UserActionTrackingStrategyLegacy(val tracker: UserActionTracker) :
  ActivityLifecycleTrackingStrategy(), UserActionTrackingStrategy {

  /**
   * Starts tracking only when an SDK core is bound. Otherwise it logs and leaves the window
   * untouched.
   */
  override fun onActivityResumed(activity: Activity) {
    if (sdkCoreReference != null) {
      tracker.startTracking(activity.window, activity, sdkCore)
    } else {
      SharedUtils.logWithDefaults(
        EventLogger.unbound,
        LogLevel2.INFO,
        Audience.USER,
        ConstantSupplier(12.toByte()),
        null,
        false,
        null,
        56
      )
    }
  }

  /**
   * Undoes the wrapping on pause. The window gets back the callback it had before, or null if it
   * had none. Callbacks not wrapped by WindowCallbackWrapper are left as they are.
   */
  override fun onActivityPaused(activity: Activity) {
    val window: Window? = activity.window
    if (window != null) {
      val originalCallback = window.callback
      if (originalCallback is WindowCallbackWrapper) {
        val delegate = originalCallback.wrappedCallback
        // A no-op delegate means the window had no callback of its own.
        if (delegate is NoOpWindowCallback) {
          window.callback = null
        } else {
          window.callback = delegate
        }
      }
    }
  }

  /**
   * Equality rests only on the tracker, matching hashCode.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as UserActionTrackingStrategyLegacy
    if (tracker != other.tracker) return false
    return true
  }

  override fun hashCode(): Int {
    return tracker.hashCode()
  }

  override fun toString(): String {
    return "UserActionTrackingStrategyLegacy($tracker)"
  }
}
