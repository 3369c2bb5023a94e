/*
 * Holds player buffering and adaptive-bitrate settings with defaults, which Gson fills from the
 * "exoplayer" JSON object. VideoPlayerConfigUtil reads only the buffer, allocator, target-bytes,
 * back-buffer and prioritization fields.
 */
package com.syrabex.create.mvvm.views.player

class VideoPlayerConfiguration {
  var minBufferDuration = 50000
  var maxBufferDuration = 50000
  var playbackStartingBuffer = 2000
  var minPlaybackResumeBuffer = 2000
  var targetBufferBytes = -1
  var defaultAllocator = true
  var prioritizeTimeOverSizeThresholds = true
  var individualAllocationSize = 65536
  var retainBackBufferFromKeyframe = false
  var backBufferDurationMs = 0
  var minDurationForQualityIncreaseMs = 15000
  var maxDurationForQualityDecreaseMs = 25000
  var minDurationToRetainAfterDiscardMs = 25000
  var bandwidthFraction = 0.8f
  var forceStaringProfileInAbr = true
  var abrStartingProfileHoldDelay = 10000
}
