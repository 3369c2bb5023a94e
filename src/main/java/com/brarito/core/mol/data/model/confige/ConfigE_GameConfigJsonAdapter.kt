/*
 * Converts one game page entry, a URL and a title, reading and writing both through one shared
 * String adapter and skipping unknown keys.
 */
package com.brarito.core.mol.data.model.confige

import unnamed.Errors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigE_GameConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigE.GameConfig>() {
  private val options = JsonReader.Options.of("gameWebUrl", "gameWebTitle")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "gameWebUrl")

  override fun fromJson(reader: JsonReader): ConfigE.GameConfig {
    // An entry missing either key keeps the empty-string default for it, so {"gameWebUrl":"u"}
    // still yields a GameConfig with a non-null title.
    var gameWebUrl: String? = ""
    var gameWebTitle: String? = ""
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gameWebUrl = stringAdapter.fromJson(reader)
        }
        1 -> {
          gameWebTitle = stringAdapter.fromJson(reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigE.GameConfig(
        gameWebUrl = gameWebUrl,
        gameWebTitle = gameWebTitle)
  }

  override fun toJson(writer: JsonWriter, value: ConfigE.GameConfig?) {
    if (value == null) {
      Errors.nullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    // Both keys are always written, in this order, whatever their values, and a null field is
    // handed to the String adapter rather than left out.
    writer.beginObject()
    writer.name("gameWebUrl")
    stringAdapter.toJson(writer, value.gameWebUrl)
    writer.name("gameWebTitle")
    stringAdapter.toJson(writer, value.gameWebTitle)
    writer.endObject()
  }

  /**
   * The StringBuilder capacity of 40 equals the length of the returned text.
   */
  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ConfigE.GameConfig)") }
}
