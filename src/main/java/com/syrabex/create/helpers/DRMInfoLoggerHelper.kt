/*
 * Gathers Widevine DRM properties, the device's video decoders and the display's HDR types into
 * one JSONObject for logging. getDRMInfo calls the other two methods and puts their
 * comma-separated strings into the JSON. If anything throws, the error is logged and the method
 * returns the keys added up to that point.
 */
package com.syrabex.create.helpers

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaDrm
import android.util.Log
import android.view.Display
import android.view.WindowManager

import com.google.android.exoplayer2.C

import org.json.JSONObject

/**
 * Helper class to provide DRM related information
 */
object DRMInfoLoggerHelper {
  /**
   * The inner finally closes MediaDrm even if a property read fails. The outer catch covers
   * construction failure as well, which yields an empty object.
   */
  fun getDRMInfo(context: Context?): JSONObject {
    val drmInfo = JSONObject()
    try {
      val mediaDrm = MediaDrm(C.WIDEVINE_UUID)
      try {
      drmInfo.put("vendor", mediaDrm.getPropertyString("vendor"))
      drmInfo.put("version", mediaDrm.getPropertyString("version"))
      drmInfo.put("description", mediaDrm.getPropertyString("description"))
      drmInfo.put("algorithms", mediaDrm.getPropertyString("algorithms"))
      drmInfo.put("security_level", mediaDrm.getPropertyString("securityLevel"))
      drmInfo.put("hdcp_level", mediaDrm.getPropertyString("hdcpLevel"))
      drmInfo.put("max_hdcp_level", mediaDrm.getPropertyString("maxHdcpLevel"))
      drmInfo.put("supported_decoders", getSupportedDecoders())
      drmInfo.put("hdr_capabilities", getHDRCapabilityList(context))
      } finally {
        mediaDrm.close()
      }
    } catch (e: Exception) {
      Log.e("DRMInfoLoggerHelper", "Error while getting DRM related info")
    }
    return drmInfo
  }

  /**
   * Adds one entry per decoder, so the list can repeat; for example, two AVC decoders give
   * "video/avc, video/avc".
   */
  fun getSupportedDecoders(): String {
    val codecInfos = MediaCodecList(MediaCodecList.ALL_CODECS).codecInfos
    val decoders = mutableListOf<String>()
    for (codecInfo in codecInfos) {
      if (codecInfo.isEncoder) {
        // Skip encoders
        continue
      }
      val types = codecInfo.supportedTypes
      for (type in types) {
        if (type.startsWith("video/")) {
          decoders.add(type)
          // Keeps only the first video MIME type of each decoder.
          break
        }
      }
    }
    return decoders.joinToString(", ")
  }

  /**
   * Returns an empty string for a null context, a null capability object or a display with no HDR
   * types.
   */
  fun getHDRCapabilityList(context: Context?): String {
    context?.let {
      val hdrCapabilities = (it.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        .defaultDisplay.hdrCapabilities
      val capabilities = mutableListOf<String>()
      hdrCapabilities?.let {
        for (type in it.supportedHdrTypes) {
          // HDR type codes outside these four are skipped silently.
          when (type) {
            Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION -> capabilities.add("DOLBY_VISION")
            Display.HdrCapabilities.HDR_TYPE_HDR10 -> capabilities.add("HDR10")
            Display.HdrCapabilities.HDR_TYPE_HLG -> capabilities.add("HLG")
            Display.HdrCapabilities.HDR_TYPE_HDR10_PLUS -> capabilities.add("HDR10_PLUS")
          }
        }
      }
      return capabilities.joinToString(", ")
    }
    return ""
  }
}
