/*
 * Callback interface for media actions: play, share, download, toggling a favourite, season and
 * tablet metadata pop-ups, and trailer playback.
 */
package com.syrabex.create.mvvm.views.activities

import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer
import com.syrabex.create.mvvm.views.models.view.MediaItem

interface MediaActionListener {

    fun onPlayClicked()

    fun onShareClicked()

    fun onDownloadClicked()

    fun onFavouriteClicked(mediaId: String, mediaItem: MediaItem, addFavorite: Boolean)

    fun showSeasonPopup()

    fun showMetaDataPopUpOnTablet()

    fun onPlayTrailerClicked(trailers: List<Trailer>?)

}
