/*
 * Holds the display data for one rail entry as mutable properties, so callers set only the fields
 * they have.
 */
package com.syrabex.create.mvvm.views.railcomponent

import com.syrabex.create.mvvm.views.models.view.MediaImage

class RailItem {
    var id: String? = null
    var uid: String? = null
    var primaryTitle: String? = null
    var subPrimaryTitle: String? = null
    var secondaryTitle: String? = null
    var tertiaryTitle: String? = null
    var mediaImage: List<MediaImage>? = null
    var primaryTagImageUrl: String? = null
    var secondaryTagImageUrl: String? = null
    /**
     * Both flags default to false until a caller turns them on.
     */
    var showCountdown = false
    var showLiveIndicator = false
    var secondaryTitlePattern: String? = null
    var tertiaryTitlePattern: String? = null
}
