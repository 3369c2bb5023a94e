/*
 * Matches any Activity without naming it: accept returns true and getViewName returns null. Both
 * first cast their argument to Activity, so any other object throws ClassCastException.
 */
package unnamed

import android.app.Activity

class ActivityFilter : ViewMatcher {
    override fun accept(viewClass: Any): Boolean {
        val activity = viewClass as Activity
        return true
    }

    /**
     * All instances are equal, which agrees with hashCode hashing only the class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        return true
    }

    override fun getViewName(viewClass: Any): String? {
        val activity = viewClass as Activity
        return null
    }

    override fun hashCode(): Int {
        return this::class.java.hashCode()
    }
}
