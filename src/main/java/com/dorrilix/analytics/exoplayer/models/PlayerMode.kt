/*
 * Maps each player mode to a lowercase string, e.g. PIP to "picture-in-picture".
 */
package com.dorrilix.analytics.exoplayer.models

enum class PlayerMode(val state: String) {
    CHROMECAST("chromecast"), FULLSCREEN("fullscreen"), PIP("picture-in-picture")
}
