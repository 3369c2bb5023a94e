/*
 * Holds a mutable width and height, both zero unless set.
 */
package com.syrabex.epg.model

data class ImageViewDimensions(
    var width: Int = 0,
    var height: Int = 0
)
