package rbak.dtv.foundation.android.managers

import javax.inject.Inject
import javax.inject.Singleton
import rbak.dtv.foundation.android.interfaces.InteractionTrackerInterface
import timber.log.Timber

private const val KEY_SOURCE = "source"
private const val TAG = "InteractionTracker"

/**
 * Keeps track of the last interaction source.
 */
@Singleton
class InteractionTracker @Inject constructor(): InteractionTrackerInterface {

    /**
     * This map holds at most one entry, under KEY_SOURCE.
     */
    private val interactionMap = mutableMapOf<String, String>()

    /**
     * Returns the last interaction source, if present
     */
    override fun getLastInteractionSource(): String? {
        // The tag applies only to the next log call.
        Timber.tag(TAG)
        Timber.d("getLastInteractionSource: ${interactionMap[KEY_SOURCE]}")
        return interactionMap[KEY_SOURCE]
    }

    /**
     * Resets the interaction to remove any cached value
     */
    override fun resetLastInteractionSource() {
        Timber.tag(TAG)
        Timber.d("resetLastInteractionSource: ${interactionMap[KEY_SOURCE]}")
        interactionMap.remove(KEY_SOURCE)
    }

    /**
     * Stores the interaction source; a null source leaves the stored value unchanged.
     *
     * @param source An interaction source
     */
    override fun setInteractionSource(source: String?) {
        Timber.tag(TAG)
        Timber.d("setInteractionSource: $source")
        // A null source leaves the stored value untouched, so withInteractionSource(null, …) keeps
        // the previous source.
        if (source != null) {
            interactionMap[KEY_SOURCE] = source
        }
    }

    /**
     * Sets the interaction source to [source] and invokes the [action] callback
     *
     * @param source The source to flag for analytical tracking
     * @param action Function to be invoked on the caller thread
     */
    override fun <T> withInteractionSource(
        source: String?,
        action: () -> T
    ): T {
        // The source is not cleared after action returns. It stays until it is reset or
        // overwritten.
        setInteractionSource(source)
        return action()
    }

    /**
     * Sets the interaction source to [source] and invokes the [action] callback with [param]
     *
     * @param source The source to flag for analytical tracking
     * @param param The value passed to [action]
     * @param action Function to be invoked on the caller thread
     */
    override fun <T, R> withInteractionSource(
        source: String?,
        param: T,
        action: (T) -> R
    ): R {
        setInteractionSource(source)
        return action(param)
    }
}
