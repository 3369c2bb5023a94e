/*
 * Enumerates three up-next interaction kinds as plain constants: AUTO, CLICK, CLOSE.
 */
package com.dorrilix.analytics.exoplayer.models

enum class UpNextInteractionMethod {
    AUTO, CLICK, CLOSE
}
