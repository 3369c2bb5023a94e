/*
 * Supplies the fixed message for a request that is dropped because the SDK is disabled.
 */
package app.core

internal object SdkDisabledDispatchLog : Function0<Any> {
    override fun invoke(): Any {
        return "SDK is disabled. Not adding request to dispatch."
    }
}
