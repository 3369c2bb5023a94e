/*
 * Function reference to SystemClock.elapsedRealtime; invoking it returns the milliseconds since
 * boot, deep sleep included, as a Long.
 */
package unnamed

import android.os.SystemClock
import kotlin.jvm.internal.FunctionReferenceImpl

class ElapsedRealtimeFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) :
    FunctionReferenceImpl(arity, owner, name, signature, flags),
    Function0<Long> {

    override fun invoke(): Long = SystemClock.elapsedRealtime()

    companion object {
        // The shared instance is recorded as a zero-argument function whose JVM signature returns
        // long.
        @JvmField
        val INSTANCE =
            ElapsedRealtimeFunction(0, SystemClock::class.java, "elapsedRealtime", "elapsedRealtime()J", 0)
    }

}
