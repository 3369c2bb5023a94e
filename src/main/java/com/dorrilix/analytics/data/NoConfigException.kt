/*
 * Exception for a missing configuration; one shared instance covers fetch failures.
 */
package com.dorrilix.analytics.data

class NoConfigException(message: String) : Exception(message) {

    companion object {
        @JvmField
        val CONFIG_FETCH_FAILURE = NoConfigException("Failed to fetch the config")
    }
}
