/*
 * Pairs a language code with a mutable isActive flag that starts false.
 */
package com.dorrilix.analytics.exoplayer.models

data class LanguageModel(val code: String = "", var isActive: Boolean = false)
