/*
 * Converts the object holding the base URL, the webview flag, the game page map and the ios and
 * android platform entries. It reads keys in any order and writes them back in a fixed order. Each
 * field has its own delegate adapter from Moshi, except the two platform fields, which share one.
 */
package com.brarito.core.mol.data.model.confige

import unnamed.Errors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ConfigE_ConfigValueJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigE.ConfigValue>() {
  /**
   * The position of each name here is the index selectName returns, so the when branches 0 to 4
   * must follow this order.
   */
  private val options = JsonReader.Options.of("baseURL", "webviewConfig", "webview", "ios", "android")

  private val baseURLAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "baseURL")

  /**
   * The map type is built with Types.newParameterizedType so Moshi can supply an adapter that
   * reads each entry value through the GameConfig adapter, keyed by strings.
   */
  private val webviewConfigAdapter: JsonAdapter<Map<String, ConfigE.GameConfig>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java, String::class.java, ConfigE.GameConfig::class.java), emptySet(), "webviewConfig")

  /**
   * javaObjectType asks for the boxed Boolean, matching the nullable property type.
   */
  private val webviewAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "webview")

  // Shared by the "ios" and "android" fields
  private val platformAdapter: JsonAdapter<ConfigE.PlatformConfig?> = moshi.adapter(ConfigE.PlatformConfig::class.java, emptySet(), "ios")

  override fun fromJson(reader: JsonReader): ConfigE.ConfigValue {
    // These starting values match the constructor defaults, so a missing key gives the same result
    // as the default, and a key that appears twice keeps its last value.
    var baseURL: String? = ""
    var webviewConfig: Map<String, ConfigE.GameConfig>? = null
    var webview: Boolean? = false
    var ios: ConfigE.PlatformConfig? = null
    var android: ConfigE.PlatformConfig? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          baseURL = baseURLAdapter.fromJson(reader)
        }
        1 -> {
          webviewConfig = webviewConfigAdapter.fromJson(reader)
        }
        2 -> {
          webview = webviewAdapter.fromJson(reader)
        }
        3 -> {
          ios = platformAdapter.fromJson(reader)
        }
        4 -> {
          android = platformAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigE.ConfigValue(
        baseURL = baseURL,
        webviewConfig = webviewConfig,
        webview = webview,
        ios = ios,
        android = android)
  }

  override fun toJson(writer: JsonWriter, value: ConfigE.ConfigValue?) {
    if (value == null) {
      Errors.nullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("baseURL")
    baseURLAdapter.toJson(writer, value.baseURL)
    writer.name("webviewConfig")
    webviewConfigAdapter.toJson(writer, value.webviewConfig)
    writer.name("webview")
    webviewAdapter.toJson(writer, value.webview)
    writer.name("ios")
    platformAdapter.toJson(writer, value.ios)
    writer.name("android")
    platformAdapter.toJson(writer, value.android)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(ConfigE.ConfigValue)") }
}
