/*
 * Callbacks a details screen receives when a media item's play button is tapped, live or not, and
 * when the player changes size mode.
 */
package com.syrabex.create.mvvm.feature.detailsview

import com.syrabex.create.mvvm.views.models.view.MediaItem
import com.syrabex.create.mvvm.views.player.models.PlayerSize
import com.syrabex.create.mvvm.views.player.views.PlayerFragment

interface MetaDataListener {
    fun onPlayButtonClick(mediaItem: MediaItem, watchLive: Boolean)
    fun onFullScreen(mPlayerFragment: PlayerFragment, mMode: PlayerSize.Mode)
}
