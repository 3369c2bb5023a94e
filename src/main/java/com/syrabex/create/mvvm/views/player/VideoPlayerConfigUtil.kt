/*
 * Builds an ExoPlayer DefaultLoadControl from optional JSON settings. The constructor reads the
 * object under the "exoplayer" key into a VideoPlayerConfiguration, falling back to defaults when
 * the input is null or fails to parse. loadVideoPlayerControl then feeds those values to the
 * builder. If the builder throws, it builds a control from default values instead.
 */
package com.syrabex.create.mvvm.views.player

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.DefaultAllocator
import com.google.android.exoplayer2.C
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONException
import org.json.JSONObject

class VideoPlayerConfigUtil(additionConfigJson: String?) {
  /**
   * The constructor replaces this instance. loadVideoPlayerControl may later rewrite its buffer
   * durations in place.
   */
  private var videoPlayerConfiguration: VideoPlayerConfiguration = VideoPlayerConfiguration()

  init {
    // With null input there is nothing to parse, so defaults apply.
    videoPlayerConfiguration = if (additionConfigJson == null) {
      VideoPlayerConfiguration()
    } else {
      try {
        val parser = JSONObject(additionConfigJson)
        // A missing "exoplayer" key or a value that is not a JSON object throws JSONException and
        // yields defaults.
        val exoPlayer = JSONObject(parser.get("exoplayer").toString())
        Gson().fromJson(exoPlayer.toString(), VideoPlayerConfiguration::class.java)
      } catch (e: JSONException) {
        VideoPlayerConfiguration()
      } catch (e: JsonParseException) {
        VideoPlayerConfiguration()
      }
    }
  }

  fun loadVideoPlayerControl(): DefaultLoadControl {
    return try {
      // fall back to the default buffer durations if the minimum exceeds the maximum
      if (videoPlayerConfiguration.minBufferDuration > videoPlayerConfiguration.maxBufferDuration) {
        // Example: min 60000 and max 30000 become 50000 and 50000. The change persists in the
        // stored configuration.
        videoPlayerConfiguration.minBufferDuration = VideoPlayerConfiguration().minBufferDuration
        videoPlayerConfiguration.maxBufferDuration = VideoPlayerConfiguration().maxBufferDuration
      }
      DefaultLoadControl.Builder()
          .setAllocator(DefaultAllocator(videoPlayerConfiguration.defaultAllocator, videoPlayerConfiguration.individualAllocationSize))
          .setBufferDurationsMs(videoPlayerConfiguration.minBufferDuration, videoPlayerConfiguration.maxBufferDuration, videoPlayerConfiguration.playbackStartingBuffer, videoPlayerConfiguration.minPlaybackResumeBuffer)
          .setTargetBufferBytes(videoPlayerConfiguration.targetBufferBytes)
          .setBackBuffer(videoPlayerConfiguration.backBufferDurationMs, videoPlayerConfiguration.retainBackBufferFromKeyframe)
          .setPrioritizeTimeOverSizeThresholds(videoPlayerConfiguration.prioritizeTimeOverSizeThresholds)
          .build()
    } catch (e: Exception) {
      // Reached when the builder rejects a configured value. The allocator, target bytes and back
      // buffer here ignore the stored configuration.
      val videoConfig = VideoPlayerConfiguration()
      DefaultLoadControl.Builder()
          .setAllocator(DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE))
          .setBufferDurationsMs(videoConfig.minBufferDuration, videoConfig.maxBufferDuration, videoConfig.playbackStartingBuffer, videoConfig.minPlaybackResumeBuffer)
          .setTargetBufferBytes(-1)
          .setPrioritizeTimeOverSizeThresholds(videoConfig.prioritizeTimeOverSizeThresholds)
          .build()
    }
  }

  /**
   * Returns the same instance that loadVideoPlayerControl may have adjusted.
   */
  fun getVideoPlayerConfiguration(): VideoPlayerConfiguration {
    return videoPlayerConfiguration
  }


}
