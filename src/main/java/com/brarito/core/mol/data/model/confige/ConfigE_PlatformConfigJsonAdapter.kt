/*
 * Converts one platform entry made of a numeric id and a platform name. It reads keys in any
 * order, skips unknown ones and writes both keys back.
 */
package com.brarito.core.mol.data.model.confige

import unnamed.Errors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigE_PlatformConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigE.PlatformConfig>() {
  private val options = JsonReader.Options.of("platformId", "platform")

  /**
   * javaObjectType requests the boxed Integer so the adapter type matches the nullable Int
   * property.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "platformId")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "platform")

  override fun fromJson(reader: JsonReader): ConfigE.PlatformConfig {
    // Starting values equal the constructor defaults, so {"platformId":2,"extra":true} yields
    // platformId 2, leaves platform at its empty default and skips extra.
    var platformId: Int? = 0
    var platform: String? = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          platformId = integerAdapter.fromJson(reader)
        }
        1 -> {
          platform = stringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigE.PlatformConfig(
        platformId = platformId,
        platform = platform)
  }

  override fun toJson(writer: JsonWriter, value: ConfigE.PlatformConfig?) {
    if (value == null) {
      Errors.nullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Output always has platformId before platform, regardless of the key order that was read.
    writer.beginObject()
    writer.name("platformId")
    integerAdapter.toJson(writer, value.platformId)
    writer.name("platform")
    stringAdapter.toJson(writer, value.platform)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length of the appended text.
   */
  override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ConfigE.PlatformConfig)") }
}
