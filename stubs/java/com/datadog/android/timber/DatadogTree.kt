/*
 * Stand-in for com.datadog.android.timber.DatadogTree (dd-sdk-android-timber, not served by any registry here): a
 * Timber tree that hands every log to a Datadog Logger, with the Timber tag as the `timber.tag` attribute.
 */
package com.datadog.android.timber

import com.datadog.android.log.Logger
import timber.log.Timber

class DatadogTree(private val logger: Logger) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        logger.log(priority, message, t, if (tag == null) emptyMap() else mapOf("timber.tag" to tag))
    }
}
