/*
 * Holds download settings: track and storage selection flags, a bitrate mode with bounds kept as
 * strings, count and validity limits defaulting to zero, a list filter and a theme, plus two
 * companion string constants.
 */
package com.syrabex.create.models

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme

/**
 * Model class representing the feature download data
 */
class FeatureDownload {
  companion object {
    val TYPE_FRACTION = "fraction"

    val TYPE_ABSOLUTE = "absolute"
  }

  var downloadListFilter: String? = null
  var allowVideoTrackSelection: Boolean? = null
  var allowAudioTrackSelection: Boolean? = null
  var allowSubtitleTrackSelection: Boolean? = null
  var bitrateSelectionMode: String? = null
  var minDownloadBitrate: String? = null
  var maxDownloadBitrate: String? = null
  var maxDownloads: Int? = 0
  var maxConcurrentDownloads: Int? = 0
  var allowStorageSelection: Boolean? = null
  var maxDownloadValidity: Int? = 0
  var theme: Theme? = null
}
