package com.dorrilix.analytics.models

/**
 * Analytics metadata of a screen: its id and an optional title.
 */
data class AnalyticsScreenMetadataModel(
    val id: String,
    val title: String?
)
