/*
 * A shared property reference to PlaybackMetrics2.timeSpent, whose getter signature returns a
 * Long.
 */
package unnamed

import kotlin.jvm.internal.PropertyReference1Impl

class TimeSpentProperty(owner: Class<*>, name: String, signature: String, flags: Int) : PropertyReference1Impl(owner, name, signature, flags) {
    companion object {
        @JvmField
        val INSTANCE = TimeSpentProperty(PlaybackMetrics2::class.java, "timeSpent", "getTimeSpent()J", 0)
    }

    /**
     * Because of the cast, a null or non-PlaybackMetrics2 argument throws instead of returning a
     * value.
     */
    override fun get(obj: Any?): Any {
        return (obj as PlaybackMetrics2).timeSpent
    }
}
