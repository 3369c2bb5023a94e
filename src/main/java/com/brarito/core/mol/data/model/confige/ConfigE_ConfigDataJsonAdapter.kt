/*
 * Parses and writes the wrapper object whose only recognised key is value, handing that inner
 * object to the ConfigValue adapter obtained from Moshi.
 */
package com.brarito.core.mol.data.model.confige

import unnamed.Errors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConfigE_ConfigDataJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigE.ConfigData>() {
  private val options = JsonReader.Options.of("value")

  private val valueAdapter: JsonAdapter<ConfigE.ConfigValue?> = moshi.adapter(ConfigE.ConfigValue::class.java, emptySet(), "value")

  override fun fromJson(reader: JsonReader): ConfigE.ConfigData {
    // Stays null when the object has no value key, as in {} or {"other":1}.
    var value: ConfigE.ConfigValue? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          value = valueAdapter.fromJson(reader)
        }
        -1 -> {
          // An unknown key must be consumed, both its name and its value, so that the next hasNext
          // and selectName start at the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ConfigE.ConfigData(
        value = value)
  }

  override fun toJson(writer: JsonWriter, value: ConfigE.ConfigData?) {
    if (value == null) {
      Errors.nullValue("value_ was null! Wrap in .nullSafe() to write nullable values.")
      return
    }
    writer.beginObject()
    writer.name("value")
    valueAdapter.toJson(writer, value.value)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(ConfigE.ConfigData)") }
}
