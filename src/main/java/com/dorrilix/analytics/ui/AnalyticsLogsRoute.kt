package com.dorrilix.analytics.ui

import androidx.compose.runtime.Composable

/**
 * A navigation route wrapper for the analytics logs view.
 * 
 * This composable serves as an entry point for displaying analytics logs in the application.
 * It wraps the [AnalyticsLogsView] composable with necessary navigation callbacks.
 * 
 * @param onBack Callback invoked when the user wants to navigate back from the logs view
 * 
 * @see AnalyticsLogsView The main implementation of the logs viewing interface
 */
@Composable
fun AnalyticsLogsRoute(onBack: () -> Unit) {
    // Passes onBack through unchanged; this route holds no state of its own.
    AnalyticsLogsView(onBackClick = onBack)
}
