/*
 * Enumerates twelve content categories as plain constants with no properties.
 */
package com.dorrilix.analytics.exoplayer.models

enum class ContentType {
    SUB_CHANNEL, VIDEO_CHANNEL, SHOW, FILM, OTHER, CLIP, EPISODE, LIVE_PROGRAM, STOP, SYSTEM, EVENT, PARTNER_CHANNEL
}
