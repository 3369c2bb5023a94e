package com.dorrilix.analytics.exceptions

/**
 * Extends Exception, but Kotlin callers are never forced to catch it.
 */
internal class AnalyticsNotInitializedException(message: String) :
    Exception(message) {

    companion object {
        // Shared instance created when the class is loaded
        private val NOT_INITIALIZED = AnalyticsNotInitializedException("Analytics not initialized")
    }
}
