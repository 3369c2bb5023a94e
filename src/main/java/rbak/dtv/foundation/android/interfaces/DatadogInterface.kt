/*
 * Error-reporting contract: configure with a model, init returning Boolean, and custom errors with
 * optional attributes.
 */
package rbak.dtv.foundation.android.interfaces

import unnamed.DatadogModel

interface DatadogInterface {
    fun init(): Boolean
    fun sendCustomError(message: String, throwable: Throwable, customAttributes: Map<String, Any>?)
    fun configure(datadog: DatadogModel?)
}
