/*
 * Reports one of two outcomes of a media lookup: an item was found, which may still be null, or no
 * media is available.
 */
package com.syrabex.create.mvvm.interfaces

import com.syrabex.create.mvvm.views.models.view.MediaItem

interface MediaDetailsSplashCallback {
    fun mediaAvailable(mediaItem: MediaItem?)
    fun mediaNotAvailable()
}
