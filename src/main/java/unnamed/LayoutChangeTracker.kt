package unnamed

import android.os.Handler
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.layout.Measurable

/**
 * Tracks the measurables of a layout and reports whether they changed since
 * they were last observed.
 */
internal class LayoutChangeTracker(
    private val owner: BubbleConfig
) : MeasurableTracker, RememberObserver {
    private var handler: Handler? = null

    /**
     * Change notifications run directly on the notifying thread rather than being posted.
     */
    private val observer = SnapshotStateObserver { it() }

    /**
     * Starts true so hasChildrenChanged reports a change before anything has been observed.
     */
    private var initialized = true

    /**
     * Any change to a state read during applyTo marks the layout as changed again.
     */
    private val onChangesCallback: (Unit) -> Unit = { initialized = true }

    private val cachedMeasurables = ArrayList<Any?>()

    /**
     * Observes measurables and sets up change tracking.
     *
     * @param state The state the measurables are applied to
     * @param measurables List of measurables to observe
     */
    override fun observeMeasurables(state: LayoutState, measurables: List<Measurable>) {
        cachedMeasurables.clear()
        observer.observeReads(
            Unit,
            onChangesCallback
        ) {
            owner.applyTo(state, measurables)
        }
        // Stays false until a state read inside applyTo changes.
        initialized = false
    }

    /**
     * Checks if the children have changed since last observation.
     *
     * @param list List of current measurables
     * @return true if children have changed
     */
    override fun hasChildrenChanged(list: List<Measurable>): Boolean {
        // A pending state change or a different child count always counts as changed.
        if (!initialized && list.size == cachedMeasurables.size) {
            for (i in list.indices) {
                list[i].parentData
                // Any cached entry that is still set no longer matches the current child.
                if (cachedMeasurables[i] != null) return true
            }
            return false
        }
        return true
    }

    override fun onRemembered() {
        observer.start()
    }

    /**
     * Stops notifications and drops every recorded read.
     */
    override fun onForgotten() {
        observer.stop()
        observer.clear()
    }

    override fun onAbandoned() {}
}
