/*
 * Supplies the fixed message logged when building device JSON throws.
 */
package app.core

internal object DeviceJsonErrorLog : Function0<Any> {
    override fun invoke(): Any {
        return "Caught exception creating device Json."
    }
}
