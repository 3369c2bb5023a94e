package com.dorrilix.analytics.models

/**
 * Describes how the interaction was performed.
 */
interface InteractionMethod {
    val value: String
}
