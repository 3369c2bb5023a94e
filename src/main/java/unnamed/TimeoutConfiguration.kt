/*
 * Holds three nullable Long timeouts, for connect, read and write. All start null and can be set
 * after construction, and instances compare and hash by the current values of all three.
 */
package unnamed

import kotlin.reflect.typeOf

/**
 * The fields are vars, so changing one after the object is stored in a hash-based collection
 * changes its hashCode.
 */
class TimeoutConfiguration {
    var connectTimeoutMillis: Long? = null
    var readTimeoutMillis: Long? = null
    var writeTimeoutMillis: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class, not just an assignable type.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as TimeoutConfiguration

        if (connectTimeoutMillis != that.connectTimeoutMillis) return false
        if (readTimeoutMillis != that.readTimeoutMillis) return false
        if (writeTimeoutMillis != that.writeTimeoutMillis) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field counts as 0, so an instance with all three fields null hashes to 0.
        var result = if (connectTimeoutMillis != null) connectTimeoutMillis.hashCode() else 0
        result = 31 * result + if (readTimeoutMillis != null) readTimeoutMillis.hashCode() else 0
        result = 31 * result + if (writeTimeoutMillis != null) writeTimeoutMillis.hashCode() else 0
        return result
    }

    companion object {
        /**
         * Runs once, when the companion is first initialized. Any failure from the typeOf lookup
         * is swallowed, so it cannot stop initialization.
         */
        init {
            val kClass = TimeoutConfiguration::class
            try {
                typeOf<TimeoutConfiguration>()
            } catch (e: Throwable) {
                // reflection type lookup is best-effort
            }
            if ("TimeoutConfiguration".isBlank()) {
                Errors.illegalArgument("Name can't be blank")
            }
        }
    }
}
